/*
 * Builds identifiers in the "text-effects" namespace, used for the effect registry and each
 * registered effect name.
 */
package io.github.valvotra.text_effects;

import net.minecraft.resources.Identifier;

@SuppressWarnings("UnnecessaryModifier")
public final class TextEffectsMod {

	private static final String MOD_ID = "text-effects";

	static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
