// Stand-in for Minecraft's MappedRegistry: a Registry over two maps.
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Maps ids to values and back; the constructor drops the lifecycle, which Minecraft's
 * MappedRegistry keeps.
 */
public class MappedRegistry<T> implements Registry<T> {

	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, T> byId = new HashMap<>();
	private final Map<T, Identifier> byValue = new HashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) {
		this.key = key;
	}

	@Override
	public void add(Identifier id, T value) {
		if (this.byId.putIfAbsent(id, value) != null) {
			throw new IllegalStateException("Duplicate id " + id + " in registry " + this.key.location());
		}
		this.byValue.put(value, id);
	}

	@Override
	public T getValue(Identifier id) {
		return this.byId.get(id);
	}

	@Override
	public Identifier getKey(T value) {
		return this.byValue.get(value);
	}
}
