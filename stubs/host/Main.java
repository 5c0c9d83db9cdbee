// The stand-in host's main: the host's part done once from the command line. It decodes a JSON list of effect ids,
// puts the effects on a style, prints the formatting scans of a text, then draws the stripped text a few frames apart.
package host;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import io.github.valvotra.text_effects.TextEffect;
import io.github.valvotra.text_effects.TextEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_327;
import net.minecraft.class_382;
import net.minecraft.network.chat.Style;

import org.joml.Matrix4f;

public final class Main {

	private static final int FRAMES = 6;
	private static final long FRAME_MS = 150;

	/**
	 * @param args A JSON list of effect ids, such as ["text-effects:wobble"], then the text.
	 */
	public static void main(String[] args) throws InterruptedException {
		DataResult<List<TextEffect>> effects = TextEffects.LIST_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(args[0]));
		if (effects.error().isPresent()) {
			System.err.println(effects.error().get());
			System.exit(1);
		}
		Style style = Style.EMPTY.text_effects$withEffects(effects.result().get());
		System.out.println("codes: " + class_124.method_538(args[1]));
		String text = class_124.method_539(args[1]);
		System.out.println("stripped: " + text);

		class_327 font = new class_327();
		int[] characters = text.codePoints().toArray();
		// Where each glyph stands without effects, to tell which glyphs a frame leaves out
		List<class_382.class_10364> plain = font.drawInBatch(text, 0, 0, Style.EMPTY, new Matrix4f(), (x, y, z) -> {
		});
		for (int frame = 0; frame < FRAMES; frame++) {
			List<float[]> corners = new ArrayList<>();
			List<class_382.class_10364> drawn = font.drawInBatch(text, 0, 0, style, new Matrix4f(), (x, y, z) -> corners.add(new float[]{x, y}));
			System.out.println("frame " + frame);
			for (int i = 0, j = 0; i < characters.length; i++) {
				StringBuilder line = new StringBuilder("  '").appendCodePoint(characters[i]).append("'");
				if (j < drawn.size() && drawn.get(j).x == plain.get(i).x) {
					for (float[] corner : corners.subList(4 * j, 4 * j + 4)) {
						line.append(String.format(" (%.2f, %.2f)", corner[0], corner[1]));
					}
					j++;
				} else {
					line.append(" hidden");
				}
				System.out.println(line);
			}
			Thread.sleep(FRAME_MS);
		}
	}
}
