// Stand-in for Minecraft's chat formatting (intermediary class_124), here only its two scans of formatting codes.
package net.minecraft;

import java.util.regex.Pattern;

public class class_124 {

	private static final String CODES = "0123456789abcdefklmnor";
	private static final Pattern CODE = Pattern.compile("\u00a7[" + CODES + "]");

	/**
	 * Removes every formatting code: a "§" followed by one of CODES.
	 */
	public static String method_539(String input) {
		return input == null ? null : CODE.matcher(input).replaceAll("");
	}

	/**
	 * Returns the formatting codes in input, in order.
	 */
	public static String method_538(String input) {
		StringBuilder builder = new StringBuilder();
		if (input.isEmpty()) {
			return "";
		}
		for (int i = 0; i < input.length() - 1; i++) {
			if (input.charAt(i) == '\u00a7' && CODES.indexOf(input.charAt(i + 1)) >= 0) {
				builder.append(input, i, i + 2);
			}
		}
		return builder.toString();
	}
}
