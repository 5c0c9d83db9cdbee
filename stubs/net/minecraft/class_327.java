// Stand-in for Minecraft's font (intermediary class_327) and its per-draw output (class_327.class_5232).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Style;

import org.joml.Matrix4f;

public class class_327 {

	/**
	 * Every character is drawn with this one glyph.
	 */
	private final class_382 glyph = new class_382(5, 7, 6);

	/**
	 * Draws text in one style with its first glyph at (x, y).
	 *
	 * @return The glyph instances drawn, in order.
	 */
	public List<class_382.class_10364> drawInBatch(String text, float x, float y, Style style, Matrix4f pose, class_4588 consumer) {
		class_5232 output = new class_5232(x, y);
		int[] codepoints = text.codePoints().toArray();
		for (int i = 0; i < codepoints.length; i++) {
			output.accept(i, style, codepoints[i]);
		}
		for (class_382.class_10364 instance : output.glyphs) {
			instance.glyph.method_65025(instance, pose, consumer, 0xF000F0, false);
		}
		return output.glyphs;
	}

	/**
	 * Places each character it is handed at the current x, then moves x by the glyph's advance.
	 */
	public class class_5232 {

		private final List<class_382.class_10364> glyphs = new ArrayList<>();
		private float x;
		private final float y;

		class_5232(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public boolean accept(int index, Style style, int codepoint) {
			this.glyphs.add(new class_382.class_10364(this.x, this.y, class_327.this.glyph));
			this.x += class_327.this.glyph.advance;
			return true;
		}
	}
}
