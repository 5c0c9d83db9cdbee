/*
 * Gives each glyph instance its own transform field through the extension interface, which the
 * drawing mixin reads when the glyph is rendered.
 */
package io.github.valvotra.text_effects.mixin;

import io.github.valvotra.text_effects.BakedGlyphExtension;

import net.minecraft.class_382;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_382.class_10364.class)
public abstract class GlyphInstanceMixin implements BakedGlyphExtension {

	/**
	 * This stays null until it is set. The setter keeps the given reference without copying it, so
	 * later edits to that matrix show up at draw time.
	 */
	@Unique
	private Matrix4f matrix;

	@Override
	public void text_effects$setTransform(Matrix4f matrix) {
		this.matrix = matrix;
	}

	@Override
	public Matrix4f text_effects$getTransform() {
		return this.matrix;
	}
}
