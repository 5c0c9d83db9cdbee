/*
 * Before the glyph-drawing method runs, this swaps its pose argument for the glyph instance's
 * stored transform multiplied by that pose, so every vertex gets the extra transform. A glyph with
 * no stored transform is drawn with the pose unchanged.
 */
package io.github.valvotra.text_effects.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import net.minecraft.class_382;
import net.minecraft.class_4588;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_382.class)
public abstract class BakedGlyphMixin {

	// Replaces the pose matrix with the glyph's own transform applied on top, if it has one
	@Inject(method = "method_65025", at = @At("HEAD"))
	private void transformPoints(class_382.class_10364 glyphInstance, Matrix4f pose, class_4588 vertexConsumer, int light, boolean shadow, CallbackInfo ci, @Local(argsOnly = true) LocalRef<Matrix4f> matrix) {
		Matrix4f transform = glyphInstance.text_effects$getTransform();
		if (transform != null) {
			// The product goes into a fresh matrix, so neither the stored transform nor the
			// caller's pose is modified. The result is transform times pose, in that order.
			matrix.set(transform.mul(pose, new Matrix4f()));
		}
	}

}
