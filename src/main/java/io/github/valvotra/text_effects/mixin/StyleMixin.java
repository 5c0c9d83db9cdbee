package io.github.valvotra.text_effects.mixin;

import io.github.valvotra.text_effects.StyleExtension;
import io.github.valvotra.text_effects.TextEffect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Style.class)
public abstract class StyleMixin implements StyleExtension {

	// Each effect in order, with the one Impl made for this style; null when the style has none
	@Unique
	private Map<TextEffect, TextEffect.Impl> effects;

	@Override
	public Style text_effects$withEffect(TextEffect effect) {
		List<TextEffect> effects = this.effects != null ? new ArrayList<>(this.effects.keySet()) : new ArrayList<>();
		effects.add(effect);
		return this.text_effects$withEffects(effects);
	}

	@Override
	public Style text_effects$withEffects(Collection<TextEffect> effects) {
		// A new style, so the receiver keeps its own effects
		Style style = new Style();
		Map<TextEffect, TextEffect.Impl> map = new LinkedHashMap<>();
		for (TextEffect effect : effects) {
			map.put(effect, effect.get());
		}
		((StyleMixin) (Object) style).effects = map;
		return style;
	}

	@Override
	public Map<TextEffect, TextEffect.Impl> text_effects$internal$getEffects() {
		return this.effects;
	}
}
