/*
 * Functional interface whose get call takes no input and returns a primitive float.
 */
package io.github.valvotra.text_effects.util;

@FunctionalInterface
public interface FloatSupplier {

	float get();

}
