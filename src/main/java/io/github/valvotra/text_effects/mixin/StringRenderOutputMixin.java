package io.github.valvotra.text_effects.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import io.github.valvotra.text_effects.TextEffect;
import io.github.valvotra.text_effects.Transform;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_327;
import net.minecraft.class_382;
import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_327.class_5232.class)
public abstract class StringRenderOutputMixin {

	// The Impls that have seen a character in this draw; the first character each one sees is its begin
	@Unique
	private final Set<TextEffect.Impl> begun = Collections.newSetFromMap(new IdentityHashMap<>());

	// Asks every effect of the character's style whether to hide it and how to move it, before its glyph is added
	@WrapOperation(method = "accept", at = @At(value = "INVOKE", target = "Ljava/util/List;add(Ljava/lang/Object;)Z"))
	private boolean applyEffects(List<?> glyphs, Object glyph, Operation<Boolean> original, @Local(argsOnly = true) Style style) {
		Map<TextEffect, TextEffect.Impl> effects = style.text_effects$internal$getEffects();
		if (effects == null) {
			return original.call(glyphs, glyph);
		}
		class_382.class_10364 instance = (class_382.class_10364) glyph;
		Transform transform = new Transform(instance.x, instance.y);
		boolean hidden = false;
		for (TextEffect.Impl impl : effects.values()) {
			boolean begin = this.begun.add(impl);
			hidden |= impl.getHidden(begin);
			impl.apply(transform, begin, instance.glyph.advance);
		}
		if (hidden) {
			// Not drawn, but the glyph still takes its advance
			return false;
		}
		instance.text_effects$setTransform(transform.getMatrix());
		return original.call(glyphs, glyph);
	}
}
