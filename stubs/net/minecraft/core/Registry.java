// Stand-in for Minecraft's Registry: values by id, and a codec that writes each value as its id.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.Identifier;

public interface Registry<T> {

	static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		registry.add(id, value);
		return value;
	}

	/**
	 * Refuses an id that is given twice.
	 */
	void add(Identifier id, T value);

	T getValue(Identifier id);

	Identifier getKey(T value);

	default Codec<T> byNameCodec() {
		return new Codec<>() {
			@Override
			public <D> DataResult<D> encodeStart(DynamicOps<D> ops, T value) {
				Identifier id = Registry.this.getKey(value);
				return id == null ? DataResult.error(() -> "Unknown registry element " + value) : DataResult.success(ops.createString(id.toString()));
			}

			@Override
			public <D> DataResult<T> parse(DynamicOps<D> ops, D input) {
				return ops.getStringValue(input).flatMap(name -> {
					T value = Registry.this.getValue(Identifier.parse(name));
					return value == null ? DataResult.error(() -> "Unknown registry key: " + name) : DataResult.success(value);
				});
			}
		};
	}
}
