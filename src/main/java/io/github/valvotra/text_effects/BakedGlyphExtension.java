/*
 * Lets a glyph carry an optional transform matrix; the defaults ignore sets and return null,
 * meaning none.
 */
package io.github.valvotra.text_effects;

import org.joml.Matrix4f;

public interface BakedGlyphExtension {

	default void text_effects$setTransform(Matrix4f matrix) {
	}

	default Matrix4f text_effects$getTransform() {
		return null;
	}

}
