/*
 * Declares effect accessors for Style, but the default bodies of withEffect, the Collection
 * withEffects and internal$getEffects throw UnsupportedOperationException, so calls only work
 * where an implementing class overrides them. The varargs overload and getEffects build on those
 * overridden methods.
 */
package io.github.valvotra.text_effects;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Style;

import org.jetbrains.annotations.ApiStatus;
import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public interface StyleExtension {

	default Style text_effects$withEffect(@NonNull TextEffect effect) {
		throw new UnsupportedOperationException("Mixin Failure");
	}

	default Style text_effects$withEffects(@NonNull TextEffect @NonNull ... effects) {
		// List.of throws NullPointerException on a null element, then hands off to the Collection
		// overload, so overriding that one covers both.
		return text_effects$withEffects(List.of(effects));
	}

	default Style text_effects$withEffects(@NonNull Collection<@NonNull TextEffect> effects) {
		throw new UnsupportedOperationException("Mixin Failure");
	}

	default @Nullable Collection<TextEffect> text_effects$getEffects() {
		Map<TextEffect, TextEffect.Impl> effects = this.text_effects$internal$getEffects();
		// Returns the map's key set view, not a copy; no map yields null, not empty.
		return effects != null ? effects.keySet() : null;
	}

	/**
	 * @return Nullable map containing {@link #text_effects$withEffects(TextEffect...)} argument as key, and a cache of each's {@link TextEffect#get()} result as value
	 */
	@ApiStatus.Internal
	default @Nullable Map<TextEffect, TextEffect.Impl> text_effects$internal$getEffects() {
		throw new UnsupportedOperationException("Mixin Failure");
	}

}
