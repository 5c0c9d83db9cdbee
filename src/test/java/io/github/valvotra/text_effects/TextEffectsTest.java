/*
 * Checks the ready-made effects in TextEffects by sampling their Impls one character at a time. It
 * covers the ranges of wobble, shake, marquee and swing, and the hiding done by showAfter,
 * typewriter and typewriterLand. It also checks rangeLoop's sequence and errors, the registry's
 * names, its refusal of a second registration, and LIST_CODEC's two JSON shapes.
 */
package io.github.valvotra.text_effects;

import static io.github.valvotra.text_effects.TextEffectTest.moved;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.List;

import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class TextEffectsTest {

	/**
	 * A delay this long does not pass while the tests run.
	 */
	private static final int NEVER = Integer.MAX_VALUE;

	@Test
	void readyMadeEffectsMoveAndHideCharacters() {
		TextEffect.Impl wobble = TextEffects.wobble(3).get();
		float previous = moved(wobble, true).y;
		// Twelve steps, as many as rangeLoop(-3, 3) holds, so the walk passes both ends.
		for (int i = 0; i < 12; i++) {
			// Neighbouring characters are one step apart on the loop from -3 to 3
			float y = moved(wobble, false).y;
			assertEquals(1, Math.abs(y - previous));
			assertTrue(Math.abs(y) <= 3);
			previous = y;
		}
		// Only the bound of 2 on each axis is checked, not a particular value.
		Vector3f shake = moved(TextEffects.shake(2).get(), true);
		assertTrue(Math.abs(shake.x) <= 2 && Math.abs(shake.y) <= 2);
		// marquee moves along x only, within -3 to 10; marqueeY does the same on y.
		Vector3f marquee = moved(TextEffects.marquee(-3, 10).get(), true);
		assertTrue(marquee.x >= -3 && marquee.x <= 10 && marquee.y == 0);
		Vector3f marqueeY = moved(TextEffects.marqueeY(-3, 10).get(), true);
		assertTrue(marqueeY.y >= -3 && marqueeY.y <= 10 && marqueeY.x == 0);
		// showAfter with a delay that never passes hides even the begin character.
		assertTrue(TextEffects.showAfter(NEVER).get().getHidden(true));
		// Before any delay has passed only the first character is shown, and it has moved the whole way
		TextEffect.Impl land = TextEffects.typewriterLand(-4, NEVER).get();
		assertFalse(land.getHidden(true));
		assertEquals(new Vector3f(0, -4, 0), moved(land, true));
		// Every later character stays hidden.
		assertTrue(land.getHidden(false));
		// Progress is 1 for the begin character, which moves 6 * 1 = 6; the next character is at 0
		// and stays put.
		TextEffect.Impl slide = TextEffects.forEachCharX(NEVER, progress -> 6 * progress).get();
		assertEquals(new Vector3f(6, 0, 0), moved(slide, true));
		assertEquals(new Vector3f(0, 0, 0), moved(slide, false));
		// swing turns at most 30 degrees about the middle of the advance, (3, 0)
		Transform swing = new Transform(0, 0);
		TextEffects.swing(30, 600).get().apply(swing, true, 6);
		Matrix4f matrix = swing.getMatrix();
		// The pivot is a fixed point of the matrix, so it maps to itself.
		assertEquals(new Vector3f(3, 0, 0), matrix.transformPosition(new Vector3f(3, 0, 0)));
		// The z angle is at most 30 degrees in radians, with 1e-6 allowed for float error.
		assertTrue(Math.abs(matrix.getEulerAnglesZYX(new Vector3f()).z) <= Math.toRadians(30) + 1e-6);
	}

	@Test
	void typewriterRevealsOneCharacterPerDelayThenStaysComplete() {
		TextEffect.Impl waiting = TextEffects.typewriter(NEVER).get();
		for (int pass = 0; pass < 3; pass++) {
			// On each of three passes only the begin character shows; with NEVER the reveal does
			// not move on between passes.
			assertFalse(waiting.getHidden(true));
			assertTrue(waiting.getHidden(false));
		}
		// With no delay each character asked for is the next one revealed; the next pass finds all shown
		TextEffect.Impl instant = TextEffects.typewriter(0).get();
		for (int pass = 0; pass < 3; pass++) {
			assertFalse(instant.getHidden(true));
			// Each call with begin false reveals one more character at once, so neither is hidden.
			assertFalse(instant.getHidden(false));
			assertFalse(instant.getHidden(false));
		}
	}

	@Test
	void rangeLoopGoesDownUpAndBackToZero() {
		// From 0 it goes down to -3, up to 3, then back down to 1. Because it stops at 1,
		// repeating the array never shows 0 twice in a row.
		assertArrayEquals(new int[]{0, -1, -2, -3, -2, -1, 0, 1, 2, 3, 2, 1}, TextEffects.rangeLoop(-3, 3));
		// With bounds 5 and 0 it climbs first and ends at 1; the first bound sets the direction.
		assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 4, 3, 2, 1}, TextEffects.rangeLoop(5, 0));
		// Both bounds positive, both negative, or both zero each throw: zero must lie in the range
		// and the range must have width.
		assertThrows(IllegalArgumentException.class, () -> TextEffects.rangeLoop(1, 5));
		assertThrows(IllegalArgumentException.class, () -> TextEffects.rangeLoop(-5, -1));
		assertThrows(IllegalArgumentException.class, () -> TextEffects.rangeLoop(0, 0));
	}

	@Test
	void registryNamesTheEffects() {
		// Each built-in name resolves through TextEffectsMod.id and back to an id in the
		// text-effects namespace.
		for (String name : List.of("wobble", "shake", "marquee", "typewriter", "typewriter_drop", "typewriter_rise", "typewriter_snap", "swing", "typewriter_spiral")) {
			assertEquals(Identifier.fromNamespaceAndPath("text-effects", name), TextEffects.REGISTRY.getKey(TextEffects.REGISTRY.getValue(TextEffectsMod.id(name))));
		}
		Identifier id = Identifier.fromNamespaceAndPath("test", "offset");
		// register hands back the effect it stored.
		TextEffect effect = TextEffects.register(id, TextEffect.constantOffset(1, 1));
		assertSame(effect, TextEffects.REGISTRY.getValue(id));
		// A second registration under the same id throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> TextEffects.register(id, TextEffect.constantOffset(1, 1)));
	}

	@Test
	void listCodecWritesOneIdAloneAndSeveralAsAList() {
		// A single effect is written as a bare id string.
		assertEquals(JsonParser.parseString("\"text-effects:wobble\""), TextEffects.LIST_CODEC.encodeStart(JsonOps.INSTANCE, List.of(TextEffects.WOBBLE)).result().get());
		// Two or more become a JSON array, in list order.
		assertEquals(JsonParser.parseString("[\"text-effects:wobble\",\"text-effects:swing\"]"), TextEffects.LIST_CODEC.encodeStart(JsonOps.INSTANCE, List.of(TextEffects.WOBBLE, TextEffects.SWING)).result().get());
		// Parsing accepts both shapes.
		assertEquals(List.of(TextEffects.SHAKE), TextEffects.LIST_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("\"text-effects:shake\"")).result().get());
		assertEquals(List.of(TextEffects.SHAKE, TextEffects.TYPEWRITER), TextEffects.LIST_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("[\"text-effects:shake\",\"text-effects:typewriter\"]")).result().get());
		// One unknown id makes the whole list fail with an error.
		assertTrue(TextEffects.LIST_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("[\"text-effects:shake\",\"text-effects:nope\"]")).error().isPresent());
	}
}
