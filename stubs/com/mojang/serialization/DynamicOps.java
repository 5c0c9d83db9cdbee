// Stand-in for DataFixerUpper's DynamicOps: how one data format writes and reads strings and lists.
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T> {

	T createString(String value);

	DataResult<String> getStringValue(T input);

	T createList(Stream<T> input);

	DataResult<Stream<T>> getStream(T input);
}
