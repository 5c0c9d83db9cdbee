// Stand-in for DataFixerUpper's JsonOps: DynamicOps over gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class JsonOps implements DynamicOps<JsonElement> {

	public static final JsonOps INSTANCE = new JsonOps();

	@Override
	public JsonElement createString(String value) {
		return new JsonPrimitive(value);
	}

	@Override
	public DataResult<String> getStringValue(JsonElement input) {
		// Only JSON strings pass; DataFixerUpper's JsonOps also reads a number primitive as its
		// text.
		if (input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()) {
			return DataResult.success(input.getAsString());
		}
		return DataResult.error(() -> "Not a string: " + input);
	}

	@Override
	public JsonElement createList(Stream<JsonElement> input) {
		JsonArray array = new JsonArray();
		input.forEach(array::add);
		return array;
	}

	@Override
	public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
		if (input.isJsonArray()) {
			return DataResult.success(StreamSupport.stream(input.getAsJsonArray().spliterator(), false));
		}
		return DataResult.error(() -> "Not a list: " + input);
	}
}
