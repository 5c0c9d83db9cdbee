/*
 * Functional interface that maps one primitive float to another, so lambdas avoid boxing.
 */
package io.github.valvotra.text_effects.util;

@FunctionalInterface
public interface Float2FloatFunction {

	float map(float f);
}
