/*
 * Draws text through class_327.drawInBatch and checks the corners that reach the vertex consumer.
 * A constant offset moves every corner, and the instance returned for a glyph redraws in the same
 * place. A hidden first glyph leaves the others where they were, and a rotation turns a glyph
 * about a point set from its advance.
 */
package io.github.valvotra.text_effects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_327;
import net.minecraft.class_382;
import net.minecraft.class_4588;
import net.minecraft.network.chat.Style;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class RenderTest {

	private final class_327 font = new class_327();

	// The corners of every glyph drawn, as x0, y0, x1, y1, ...
	private float[] draw(String text, Style style) {
		// The consumer gets one call per corner and only x and y are kept, so each glyph adds
		// eight floats.
		List<Float> corners = new ArrayList<>();
		this.font.drawInBatch(text, 0, 0, style, new Matrix4f(), (x, y, z) -> {
			corners.add(x);
			corners.add(y);
		});
		float[] result = new float[corners.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = corners.get(i);
		}
		return result;
	}

	@Test
	void drawnGlyphsMoveAsTheStyleSays() {
		float[] plain = this.draw("abc", Style.EMPTY);
		float[] moved = this.draw("abc", Style.EMPTY.text_effects$withEffect(TextEffect.constantOffset(2, 3)));
		assertEquals(plain.length, moved.length);
		for (int i = 0; i < plain.length; i++) {
			// Even indices are x and move by 2, odd ones are y and move by 3; the equal lengths
			// show that no glyph was hidden or added.
			assertEquals(plain[i] + (i % 2 == 0 ? 2 : 3), moved[i]);
		}
	}

	@Test
	void eachPassDrawsAGlyphInTheSamePlace() {
		List<Float> xs = new ArrayList<>();
		class_4588 consumer = (x, y, z) -> xs.add(x);
		Matrix4f pose = new Matrix4f().translation(10, 0, 0);
		// drawInBatch returns the glyph instances it drew; the first is 'a', already carrying its
		// transform.
		class_382.class_10364 instance = this.font.drawInBatch("a", 0, 0, Style.EMPTY.text_effects$withEffect(TextEffect.constantOffset(2, 0)), pose, consumer).get(0);
		// The main pass after the shadow pass
		instance.glyph.method_65025(instance, pose, consumer, 0xF000F0, false);
		// The first four x values come from drawInBatch and the last four from the redraw. Both
		// give 10 from the pose plus 2 from the offset, and 5 more on the far side; applying the
		// offset a second time would give 14.
		assertEquals(List.of(12f, 12f, 17f, 17f, 12f, 12f, 17f, 17f), xs);
	}

	@Test
	void hiddenGlyphKeepsItsAdvanceAndEachDrawBeginsAgain() {
		float[] plain = this.draw("abc", Style.EMPTY);
		Style style = Style.EMPTY.text_effects$withEffect(TextEffectTest.FIRST_HIDDEN);
		for (int draw = 0; draw < 2; draw++) {
			// plain holds 24 floats, eight per glyph, so the range 8 to 24 is 'b' and 'c' where
			// they stand without effects; the hidden 'a' still pushes them along. The second round
			// shows that the first character of each draw counts as begin again.
			assertArrayEquals(Arrays.copyOfRange(plain, 8, 24), this.draw("abc", style));
		}
	}

	@Test
	void rotationTurnsAGlyphAboutTheMiddleOfItsAdvance() {
		TextEffect quarterTurn = () -> new TextEffect.Impl() {
			@Override
			public void apply(Transform transform, boolean first, float advance) {
				transform.rotateAround((float) Math.PI / 2, advance / 2, 0);
			}
		};
		// The second glyph stands at x 6 with advance 6, so it turns about (9, 0)
		float[] turned = this.draw("ab", Style.EMPTY.text_effects$withEffect(quarterTurn));
		// Relative to (9, 0), a quarter turn maps (dx, dy) to (-dy, dx): the corner (6, 0), 3 left
		// of the pivot, lands 3 above it at (9, -3).
		float[] expected = {9, -3, 2, -3, 2, 2, 9, 2};
		for (int i = 0; i < expected.length; i++) {
			// Index 8 skips the first glyph's eight floats, and the tolerance allows for float
			// error in the sine and cosine of a quarter turn.
			assertEquals(expected[i], turned[8 + i], 1e-5);
		}
	}
}
