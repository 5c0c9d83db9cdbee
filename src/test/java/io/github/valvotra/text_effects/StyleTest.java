/*
 * Checks that effects put on a Style come back in the order given and that the empty style has
 * none. It also checks that each style built gets its own Impl per effect, and that adding an
 * effect builds a new style.
 */
package io.github.valvotra.text_effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.network.chat.Style;

import org.junit.jupiter.api.Test;

class StyleTest {

	@Test
	void styleCarriesEffects() {
		Style style = Style.EMPTY.text_effects$withEffects(TextEffects.SWING, TextEffects.WOBBLE);
		// The order read back must match the order given, SWING then WOBBLE.
		assertEquals(List.of(TextEffects.SWING, TextEffects.WOBBLE), List.copyOf(style.text_effects$getEffects()));
		// Style.EMPTY itself gains nothing and still reports null, not an empty collection.
		assertNull(Style.EMPTY.text_effects$getEffects());
	}

	@Test
	void eachStyleKeepsOneImplPerEffect() {
		Style style = Style.EMPTY.text_effects$withEffect(TextEffects.WOBBLE);
		TextEffect.Impl impl = style.text_effects$internal$getEffects().get(TextEffects.WOBBLE);
		// Reading twice gives the same Impl, because it is made once, when the style is built.
		assertSame(impl, style.text_effects$internal$getEffects().get(TextEffects.WOBBLE));
		// A second style built with the same effect gets a new Impl, so these two styles share
		// none.
		assertNotSame(impl, Style.EMPTY.text_effects$withEffect(TextEffects.WOBBLE).text_effects$internal$getEffects().get(TextEffects.WOBBLE));
		// Adding an effect keeps the ones the style had, and leaves that style as it was
		Style more = style.text_effects$withEffect(TextEffects.SHAKE);
		assertEquals(List.of(TextEffects.WOBBLE, TextEffects.SHAKE), List.copyOf(more.text_effects$getEffects()));
		assertEquals(List.of(TextEffects.WOBBLE), List.copyOf(style.text_effects$getEffects()));
	}
}
