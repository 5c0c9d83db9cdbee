// Stand-in for DataFixerUpper's Codec (not served by any registry here): turns values into data of a DynamicOps format and back.
package com.mojang.serialization;

public interface Codec<A> {

	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

	<T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
