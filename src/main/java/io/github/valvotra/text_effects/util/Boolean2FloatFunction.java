/*
 * Functional interface that turns a primitive boolean into a primitive float, so lambdas avoid
 * boxing.
 */
package io.github.valvotra.text_effects.util;

@FunctionalInterface
public interface Boolean2FloatFunction {

	float get(boolean input);
}
