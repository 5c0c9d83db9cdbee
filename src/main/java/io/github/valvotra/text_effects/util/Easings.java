/*
 * Maps progress through one cosine: easeInSine(0.5) is about 0.29, while easeInOutSine(0.5) is
 * 0.5.
 */
package io.github.valvotra.text_effects.util;

/**
 * Sine easing curves, each taking [0, 1] to [0, 1].
 */
public final class Easings {

	public static float easeInSine(float x) {
		return 1 - (float) Math.cos(x * Math.PI / 2);
	}

	public static float easeInOutSine(float x) {
		return (1 - (float) Math.cos(x * Math.PI)) / 2;
	}
}
