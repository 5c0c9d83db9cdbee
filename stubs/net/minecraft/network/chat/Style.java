// Stand-in for Minecraft's text Style. It implements StyleExtension here in place of Loom's interface injection.
package net.minecraft.network.chat;

import io.github.valvotra.text_effects.StyleExtension;

public class Style implements StyleExtension {

	public static final Style EMPTY = new Style();
}
