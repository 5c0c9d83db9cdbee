/*
 * Checks the setup the host relies on and the two formatting scans. fabric.mod.json must name this
 * mod and its mixin config, and a glyph instance given a transform must be drawn through it.
 * method_538 and method_539 must copy, or strip, format codes and text-effects tags.
 */
package io.github.valvotra.text_effects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_382;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class HostTest {

	private static final String TAG = "\u00a7text-effects:{text-effects:wobble}";

	@Test
	void hostLoadsTheModWithItsMixins() throws Exception {
		// getSystemResourceAsStream gives null when fabric.mod.json is not on the class path, and
		// the reader then fails with a NullPointerException.
		JsonObject mod = JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		assertEquals("text-effects", mod.get("id").getAsString());
		// The mixins array must list the config by its exact name; contains compares JSON elements
		// by value.
		assertTrue(mod.getAsJsonArray("mixins").contains(new JsonPrimitive("text-effects.mixins.json")));
		// A glyph instance keeps its transform, and drawing it puts that transform over the pose
		class_382 glyph = new class_382(5, 7, 6);
		class_382.class_10364 instance = new class_382.class_10364(6, 0, glyph);
		instance.text_effects$setTransform(new Matrix4f().translation(2, 3, 0));
		List<float[]> corners = new ArrayList<>();
		glyph.method_65025(instance, new Matrix4f().translation(0, 10, 0), (x, y, z) -> corners.add(new float[]{x, y}), 0, false);
		// The first corner adds all three offsets: x is 6 + 2 = 8 from the instance and its
		// transform, and y is 0 + 3 + 10 = 13 with the pose.
		assertArrayEquals(new float[]{8, 13}, corners.get(0));
	}

	@Test
	void formattingScanCopiesTagsWholeAndStrippingRemovesThem() {
		// method_538 keeps only codes and whole tags: '§a' and the tag survive, while 'Hi ' and
		// 'there' go.
		assertEquals("\u00a7a" + TAG, class_124.method_538("\u00a7aHi " + TAG + "there"));
		// method_539 drops both, and the space before the tag joins 'Hi' to 'there'.
		assertEquals("Hi there", class_124.method_539("\u00a7aHi " + TAG + "there"));
	}

	@Test
	void formattingScanLeavesOtherTextAlone() {
		// A tag with an empty body is copied by the scan but stays in the stripped text
		assertEquals("\u00a7text-effects:{}\u00a7b", class_124.method_538("a\u00a7text-effects:{}\u00a7b"));
		// Stripping still takes out the '§b' after the tag, so the result ends at the closing
		// brace.
		assertEquals("a\u00a7text-effects:{}", class_124.method_539("a\u00a7text-effects:{}\u00a7b"));
		// A section sign that starts no tag, nor a code
		assertEquals("\u00a7b", class_124.method_538("\u00a7x\u00a7text-effects\u00a7b"));
		// Only '§b' goes; the lone '§x' and the '§text-effects' that lacks ':{' stay as plain
		// text.
		assertEquals("\u00a7x\u00a7text-effects", class_124.method_539("\u00a7x\u00a7text-effects\u00a7b"));
		// An empty text gives an empty scan.
		assertEquals("", class_124.method_538(""));
		// A section sign at the very end starts nothing, so the scan drops it along with the other
		// text.
		assertEquals("", class_124.method_538("a\u00a7"));
		// Stripping keeps that trailing sign.
		assertEquals("a\u00a7", class_124.method_539("a\u00a7"));
		// A text that is nothing but a tag comes back whole from the scan.
		assertEquals(TAG, class_124.method_538(TAG));
	}
}
