// Stand-in for Fabric Loader (not served by any registry here): a Java agent that reads fabric.mod.json from the class
// path, adds each mixin config it names, and applies the mixins to every class as it loads.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {

	/**
	 * Set while a class is transformed, so that the classes Mixin loads meanwhile pass untouched.
	 */
	private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

	public static void premain(String args, Instrumentation instrumentation) throws IOException {
		MixinBootstrap.init();
		try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			for (JsonElement config : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("mixins")) {
				Mixins.addConfiguration(config.getAsString());
			}
		}
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		MixinServiceHost service = (MixinServiceHost) MixinService.getService();
		service.phases.accept(MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = service.transformers.createTransformer();
		MixinExtrasBootstrap.init();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (loader == null || name == null || TRANSFORMING.get()) {
					return null;
				}
				TRANSFORMING.set(true);
				try {
					return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
				} catch (Throwable t) {
					// The JVM drops what a ClassFileTransformer throws without a word
					t.printStackTrace();
					return null;
				} finally {
					TRANSFORMING.set(false);
				}
			}
		});
	}
}
