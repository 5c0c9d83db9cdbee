/*
 * Hooks two methods of class_124 so that "§text-effects:{...}" tags are kept by one and removed by
 * the other; method_538's bound check first copies any tag at the shared index into the builder
 * and skips past it.
 */
package io.github.valvotra.text_effects.mixin;

import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalIntRef;

import net.minecraft.class_124;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_124.class)
public abstract class ChatFormattingMixin {

	// Keeps text-effects tags intact and skips over them while formatting codes are scanned
	@WrapOperation(method = "method_538", at = @At("MIXINEXTRAS:EXPRESSION"))
	@Expression("? < ? - 1")
	private static boolean includeEffectsInColors(int index, int limit, Operation<Boolean> original, @Local(ordinal = 0) LocalIntRef i, @Local(argsOnly = true) String input, @Local StringBuilder builder){
		// The tag ends at the first closing brace, so for "§text-effects:{x}y" idx is 17 and
		// scanning resumes at "y".
		if (input.charAt(i.get()) == '\u00a7'){
			String str = input.substring(i.get());
			if (str.startsWith("\u00a7text-effects:{") && str.contains("}")){
				int idx = str.indexOf('}')+1;

				builder.append(str, 0, idx);
				i.set(i.get() + idx);
				// The comparison then checks the index after the tag.
				index = i.get();
			}
		}
		return original.call(index, limit);
	}

	@ModifyReturnValue(method = "method_539", at = @At("TAIL"))
	private static String stripEffects(String original){
		if (original == null){
			return null;
		}
		// Skips the regex when no tag is present.
		if (!original.contains("\u00a7text-effects:{")){
			return original;
		}
		// Only tags with a non-empty, brace-free body match, so "a§text-effects:{x}b" becomes
		// "ab".
		return original.replaceAll("\u00a7text-effects:\\{[^}{]+}", "");
	}
}
