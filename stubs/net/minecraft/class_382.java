// Stand-in for Minecraft's baked glyph (intermediary class_382) and its glyph instance (class_382.class_10364).
package net.minecraft;

import io.github.valvotra.text_effects.BakedGlyphExtension;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_382 {

	public final float width;
	public final float height;
	public final float advance;

	public class_382(float width, float height, float advance) {
		this.width = width;
		this.height = height;
		this.advance = advance;
	}

	/**
	 * Sends the glyph's four corners, at the instance's position, through pose to the consumer.
	 */
	public void method_65025(class_10364 instance, Matrix4f pose, class_4588 consumer, int light, boolean shadow) {
		vertex(pose, consumer, instance.x, instance.y);
		vertex(pose, consumer, instance.x, instance.y + this.height);
		vertex(pose, consumer, instance.x + this.width, instance.y + this.height);
		vertex(pose, consumer, instance.x + this.width, instance.y);
	}

	private static void vertex(Matrix4f pose, class_4588 consumer, float x, float y) {
		Vector3f vertex = pose.transformPosition(x, y, 0, new Vector3f());
		consumer.addVertex(vertex.x, vertex.y, vertex.z);
	}

	/**
	 * One glyph placed at (x, y). It implements BakedGlyphExtension here in place of Loom's interface injection.
	 */
	public static class class_10364 implements BakedGlyphExtension {

		public final float x;
		public final float y;
		public final class_382 glyph;

		public class_10364(float x, float y, class_382 glyph) {
			this.x = x;
			this.y = y;
			this.glyph = glyph;
		}
	}
}
