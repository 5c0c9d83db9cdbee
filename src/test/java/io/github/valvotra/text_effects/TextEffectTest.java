/*
 * Builds effects from lambdas and combinators and checks what their Impls report. Each Impl says
 * whether a character is hidden, given whether it begins a pass, and apply says how far it moves a
 * glyph. FIRST_HIDDEN and moved are shared with the other tests.
 */
package io.github.valvotra.text_effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class TextEffectTest {

	// Hides the first character of a pass only
	static final TextEffect FIRST_HIDDEN = TextEffect.of(TextEffect.of(begin -> begin));

	// How far impl moves a glyph at the origin, with an advance of 6
	static Vector3f moved(TextEffect.Impl impl, boolean begin) {
		// With the glyph at the origin, getMatrix's translations to and from (0, 0) cancel, so the
		// matrix's translation is the move itself.
		Transform transform = new Transform(0, 0);
		impl.apply(transform, begin, 6);
		return transform.getMatrix().getTranslation(new Vector3f());
	}

	// Hidden on every character, and moves it by (1, 0)
	private static final TextEffect HIDDEN_X = () -> new TextEffect.Impl() {
		@Override
		public boolean getHidden(boolean begin) {
			return true;
		}

		@Override
		public void apply(Transform transform, boolean first, float advance) {
			// translate(1) moves only along x, giving the (1, 0) checked below.
			transform.translate(1);
		}
	};

	@Test
	void effectsAreBuiltFromParts() {
		// invert flips the hidden answer: shown on begin, hidden after.
		TextEffect.Impl inverted = FIRST_HIDDEN.invert().get();
		assertFalse(inverted.getHidden(true));
		assertTrue(inverted.getHidden(false));
		// and hides only when both parts hide: HIDDEN_X always does, FIRST_HIDDEN only on begin.
		// HIDDEN_X's move still applies either way.
		TextEffect.Impl both = FIRST_HIDDEN.and(HIDDEN_X).get();
		assertTrue(both.getHidden(true));
		assertFalse(both.getHidden(false));
		assertEquals(new Vector3f(1, 0, 0), moved(both, true));
		// map is given begin and the current hidden state and returns a new one, while the move is
		// kept.
		TextEffect.Impl mapped = HIDDEN_X.map((begin, hidden) -> hidden && begin).get();
		assertFalse(mapped.getHidden(false));
		assertEquals(new Vector3f(1, 0, 0), moved(mapped, false));
		assertEquals(new Vector3f(2, 3, 0), moved(TextEffect.constantOffset(2, 3).get(), true));
		// uniformOffset puts its one value on both axes.
		assertEquals(new Vector3f(2, 2, 0), moved(TextEffect.uniformOffset(() -> 2).get(), true));
		TextEffect byBegin = TextEffect.uniformXOffset(begin -> begin ? 4 : 0);
		// uniformXOffset asks its function with begin, so the begin character gets 4 and a later
		// one gets 0.
		assertEquals(new Vector3f(4, 0, 0), moved(byBegin.get(), true));
		assertEquals(new Vector3f(0, 0, 0), moved(byBegin.get(), false));
	}

	@Test
	void dependentCombinationWaitsForTheFirstWhileIndependentRunsBoth() {
		// HIDDEN_X hides the character, so the second effect's y move is not applied and only (1,
		// 0) remains.
		TextEffect.Impl dependent = TextEffect.combineDependent(HIDDEN_X, TextEffect.constantYOffset(1)).get();
		assertTrue(dependent.getHidden(true));
		assertEquals(new Vector3f(1, 0, 0), moved(dependent, true));
		// Here the result is shown, and only the second effect's (0, 1) applies.
		TextEffect.Impl independent = TextEffect.combineIndependent(HIDDEN_X, TextEffect.constantYOffset(1)).get();
		assertFalse(independent.getHidden(true));
		assertEquals(new Vector3f(0, 1, 0), moved(independent, true));
		// Once the first shows the text, the second decides the hidden state and both transforms run
		TextEffect.Impl combined = TextEffect.constantYOffset(1).combine(HIDDEN_X).get();
		assertTrue(combined.getHidden(true));
		assertEquals(new Vector3f(1, 1, 0), moved(combined, true));
	}
}
