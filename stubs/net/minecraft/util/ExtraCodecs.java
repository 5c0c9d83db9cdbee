// Stand-in for Minecraft's ExtraCodecs, here only compactListCodec.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ExtraCodecs {

	/**
	 * One element encodes as itself and several as a list; decoding takes either.
	 */
	public static <E> Codec<List<E>> compactListCodec(Codec<E> codec) {
		return new Codec<>() {
			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<E> input) {
				if (input.size() == 1) {
					return codec.encodeStart(ops, input.get(0));
				}
				return all(input, element -> codec.encodeStart(ops, element)).map(elements -> ops.createList(elements.stream()));
			}

			@Override
			public <T> DataResult<List<E>> parse(DynamicOps<T> ops, T input) {
				return ops.getStream(input).result()
						.map(elements -> all(elements.toList(), element -> codec.parse(ops, element)))
						.orElseGet(() -> codec.parse(ops, input).map(List::of));
			}
		};
	}

	/**
	 * The results of function for every input, or the first error.
	 */
	private static <A, B> DataResult<List<B>> all(List<A> inputs, Function<A, DataResult<B>> function) {
		List<B> results = new ArrayList<>();
		for (A input : inputs) {
			DataResult<B> result = function.apply(input);
			if (result.result().isEmpty()) {
				return DataResult.error(result.error()::get);
			}
			results.add(result.result().get());
		}
		return DataResult.success(results);
	}
}
