// Stand-in for Minecraft's Util, here only its clock.
package net.minecraft.util;

public final class Util {

	/**
	 * A monotonic clock in milliseconds.
	 */
	public static long getMillis() {
		return System.nanoTime() / 1_000_000L;
	}
}
