package io.github.valvotra.text_effects;

import org.joml.Matrix4f;

/**
 * One glyph's transform, in pixels, from the glyph's own origin. Each call is applied after the
 * ones before it, in the space they leave.
 */
public final class Transform {

	private final float x;
	private final float y;
	private final Matrix4f matrix = new Matrix4f();

	/**
	 * @param x The x of the glyph's origin while drawn.
	 * @param y The y of the glyph's origin while drawn.
	 */
	public Transform(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void translate(float x, float y) {
		this.matrix.translate(x, y, 0);
	}

	public void translate(float x) {
		this.translate(x, 0);
	}

	/**
	 * Turns about the origin, on the z axis.
	 */
	public void rotateDegrees(float degrees) {
		this.matrix.rotateZ((float) Math.toRadians(degrees));
	}

	/**
	 * Turns about the point (x, y) from the origin, on the z axis.
	 */
	public void rotateAround(float radians, float x, float y) {
		this.matrix.translate(x, y, 0).rotateZ(radians).translate(-x, -y, 0);
	}

	/**
	 * @return A new matrix for the drawing space: the transform about the glyph's origin rather than about (0, 0).
	 */
	public Matrix4f getMatrix() {
		return new Matrix4f().translation(this.x, this.y, 0).mul(this.matrix).translate(-this.x, -this.y, 0);
	}
}
