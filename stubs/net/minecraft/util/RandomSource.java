// Stand-in for Minecraft's RandomSource, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * Picks integers through one java.util.Random per instance.
 */
public final class RandomSource {

	private final Random random = new Random();

	public static RandomSource create() {
		return new RandomSource();
	}

	public int nextIntBetweenInclusive(int min, int max) {
		return this.random.nextInt(min, max + 1);
	}
}
