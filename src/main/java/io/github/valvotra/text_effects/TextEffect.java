package io.github.valvotra.text_effects;

import io.github.valvotra.text_effects.util.Boolean2FloatFunction;
import io.github.valvotra.text_effects.util.FloatSupplier;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Interface representing a text effect that can be applied to Minecraft text components.
 * <p>
 * This class is used to provide custom text effects that can manipulate the transformation
 * of text, such as offsets, rotation, and visibility. It also allows mapping of the hidden
 * state and combining multiple effects together.
 * <p>
 * The class implements {@link Supplier} of type {@link Impl}, which is the core of the effect logic.
 */
@SuppressWarnings("unused")
@FunctionalInterface
public interface TextEffect extends Supplier<TextEffect.Impl> {

	/**
	 * Represents the core interface for text effect logic.
	 * <p>
	 * This interface can apply transformations to the text and determine whether the text is hidden.
	 * Implementations should define how the text is manipulated or hidden based on given parameters.
	 */
	interface Impl {
		/**
		 * Applies a transformation to the text.
		 * <p>
		 * This method can be implemented to manipulate the text transformation, such as offset,
		 * rotation, or scaling.
		 * The default implementation does nothing.
		 *
		 * @param transform The text transformation to apply.
		 * @param first     Indicates if this is the first character.
		 * @param advance   Horizontal advance of the current character.
		 */
		default void apply(Transform transform, boolean first, float advance) {
		}

		/**
		 * Determines whether the text is hidden for the given character based on the effect logic.
		 *
		 * @param begin Indicates if this is the first character.
		 * @return True if the text should be hidden, false otherwise.
		 */
		default boolean getHidden(boolean begin) {
			return false;
		}
	}

	/**
	 * The argument is the previous hidden state when used through map(), but the begin flag when
	 * passed to of(ConditionMapper).
	 */
	@FunctionalInterface
	interface ConditionMapper {
		boolean map(boolean previous);
	}

	@FunctionalInterface
	interface ParameterConditionMapper {
		boolean map(boolean begin, boolean previous);
	}

	/**
	 * Retrieves the {@link Impl} implementation for this text effect.
	 *
	 * @return The {@link Impl} for this effect.
	 */
	@Override
	Impl get();

	/**
	 * Ignores the begin flag, so the supplier alone decides visibility on every call.
	 */
	static Impl of(BooleanSupplier supplier) {
		return of(begin -> supplier.getAsBoolean());
	}

	/**
	 * Here the mapper receives the begin flag, not a previous hidden state. The resulting Impl
	 * applies no transform.
	 */
	static Impl of(ConditionMapper mapper) {
		return new Impl() {
			@Override
			public boolean getHidden(boolean begin) {
				return mapper.map(begin);
			}
		};
	}

	/**
	 * Converts an {@link Impl} to a {@link TextEffect}.
	 *
	 * @param impl The {@link Impl} to convert.
	 * @return A {@link TextEffect} based on the provided {@link Impl}.
	 */
	static TextEffect of(Impl impl) {
		// Every get() returns this same instance, so any state held by impl is shared by all users
		// of the effect.
		return () -> impl;
	}

	/**
	 * Drops the begin flag and passes only the wrapped effect's hidden state to the mapper.
	 */
	default TextEffect map(ConditionMapper mapper) {
		return map((begin, previous) -> mapper.map(previous));
	}

	/**
	 * Maps this text effect's hidden state according to the provided {@link ParameterConditionMapper}.
	 * <p>
	 * This method allows modifying the hidden state of the text effect based on the current visibility state.
	 *
	 * @param mapper The condition mapper to modify the hidden state.
	 * @return A new {@link TextEffect} with the modified condition.
	 */
	default TextEffect map(ParameterConditionMapper mapper) {
		// this.get() runs on each outer get(), so each user gets its own wrapped state. Transforms
		// pass through unchanged; only visibility is remapped.
		return () -> {
			Impl previous = this.get();
			return new Impl() {
				@Override
				public boolean getHidden(boolean begin) {
					return mapper.map(begin, previous.getHidden(begin));
				}

				@Override
				public void apply(Transform transform, boolean first, float advance) {
					previous.apply(transform, first, advance);
				}
			};
		};
	}

	/**
	 * Inverts the hidden state of this text effect.
	 *
	 * @return A new {@link TextEffect} with the inverted hidden state.
	 */
	default TextEffect invert() {
		// Flips visibility only; the wrapped transforms still run.
		return map(hidden -> !hidden);
	}

	/**
	 * Combines this text effect with another {@link TextEffect}.
	 * <p>
	 * The combined effect will be hidden only if both component effects are hidden.
	 * The transformations will be applied in sequence.
	 *
	 * @param other The other {@link TextEffect} to combine with this one.
	 * @return A new {@link TextEffect} that combines the two.
	 */
	default TextEffect and(TextEffect other) {
		// Both inner Impls are built on each get(). Both transforms run even when only one side
		// hides, and prev's transform runs before otherImpl's.
		return () -> {
			Impl prev = this.get();
			Impl otherImpl = other.get();
			return new Impl() {
				@Override
				public boolean getHidden(boolean begin) {
					return prev.getHidden(begin) && otherImpl.getHidden(begin);
				}

				@Override
				public void apply(Transform transform, boolean first, float advance) {
					prev.apply(transform, first, advance);
					otherImpl.apply(transform, first, advance);
				}
			};
		};
	}

	/**
	 * Combines this text effect with another, but the second effect is dependent on the hidden state of the first.
	 * <p>
	 * While the first effect hides the text, the second one is neither consulted nor applied.
	 * Once the first effect shows the text, the second effect decides the hidden state and is applied as well.
	 *
	 * @param other The other {@link TextEffect} to combine with this one.
	 * @return A new {@link TextEffect} that combines the two, with dependency on hidden states.
	 */
	default TextEffect combine(TextEffect other) {
		return combineDependent(this, other);
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by the given constant values.
	 *
	 * @param xOffset The constant x offset.
	 * @param yOffset The constant y offset.
	 * @return A {@link TextEffect} that offsets by the specified constant values.
	 */
	static TextEffect constantOffset(float xOffset, float yOffset) {
		return uniformOffset(() -> xOffset, () -> yOffset);
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by the given constant x value.
	 *
	 * @param xOffset The constant x offset.
	 * @return A {@link TextEffect} that offsets by the specified constant x value.
	 */
	static TextEffect constantXOffset(float xOffset) {
		return uniformXOffset(() -> xOffset);
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by the given constant y value.
	 *
	 * @param yOffset The constant y offset.
	 * @return A {@link TextEffect} that offsets by the specified constant y value.
	 */
	static TextEffect constantYOffset(float yOffset) {
		return uniformYOffset(() -> yOffset);
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by the supplied x and y values.
	 *
	 * @param supplier The supplier for both the x and y offsets.
	 * @return A {@link TextEffect} that offsets by the supplied value.
	 */
	static TextEffect uniformOffset(FloatSupplier supplier) {
		// The supplier is called twice per character, once per axis, so a non-constant supplier
		// gives different x and y values.
		return uniformOffset(supplier, supplier);
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by the supplied x and y values.
	 *
	 * @param xSupplier The supplier for the x offset value.
	 * @param ySupplier The supplier for the y offset value.
	 * @return A {@link TextEffect} that offsets by the supplied values.
	 */
	static TextEffect uniformOffset(FloatSupplier xSupplier, FloatSupplier ySupplier) {
		// A new Impl is made on each get(), but all of them share the same suppliers.
		return () -> new Impl() {
			@Override
			public void apply(Transform transform, boolean first, float advance) {
				transform.translate(xSupplier.get(), ySupplier.get());
			}
		};
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by the supplied y value.
	 *
	 * @param ySupplier The supplier for the y offset value.
	 * @return A {@link TextEffect} that offsets by the supplied y value.
	 */
	static TextEffect uniformYOffset(FloatSupplier ySupplier) {
		return () -> new Impl() {
			@Override
			public void apply(Transform transform, boolean first, float advance) {
				transform.translate(0, ySupplier.get());
			}
		};
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by the supplied x value.
	 *
	 * @param xSupplier The supplier for the x offset value.
	 * @return A {@link TextEffect} that offsets by the supplied x value.
	 */
	static TextEffect uniformXOffset(FloatSupplier xSupplier) {
		return () -> new Impl() {
			@Override
			public void apply(Transform transform, boolean first, float advance) {
				transform.translate(xSupplier.get(), 0);
			}
		};
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by functions of the begin parameter.
	 *
	 * @param supplier The function of begin to produce the offset for both x and y.
	 * @return A {@link TextEffect} that offsets by the specified value.
	 */
	static TextEffect uniformOffset(Boolean2FloatFunction supplier) {
		return uniformOffset(supplier, supplier);
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by functions of the begin parameter.
	 *
	 * @param xSupplier The function of begin for the x offset value.
	 * @param ySupplier The function of begin for the y offset value.
	 * @return A {@link TextEffect} that offsets by the produced values.
	 */
	static TextEffect uniformOffset(Boolean2FloatFunction xSupplier, Boolean2FloatFunction ySupplier) {
		return () -> new Impl() {
			@Override
			public void apply(Transform transform, boolean first, float advance) {
				transform.translate(xSupplier.get(first), ySupplier.get(first));
			}
		};
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by a function of the begin parameter on the y-axis.
	 *
	 * @param ySupplier The function of begin for the y offset value.
	 * @return A {@link TextEffect} that offsets by the produced y value.
	 */
	static TextEffect uniformYOffset(Boolean2FloatFunction ySupplier) {
		return () -> new Impl() {
			@Override
			public void apply(Transform transform, boolean first, float advance) {
				transform.translate(0, ySupplier.get(first));
			}
		};
	}

	/**
	 * Constructs a {@link TextEffect} that offsets text by a function of the begin parameter on the x-axis.
	 *
	 * @param xSupplier The function of begin for the x offset value.
	 * @return A {@link TextEffect} that offsets by the produced x value.
	 */
	static TextEffect uniformXOffset(Boolean2FloatFunction xSupplier) {
		return () -> new Impl() {
			@Override
			public void apply(Transform transform, boolean first, float advance) {
				transform.translate(xSupplier.get(first));
			}
		};
	}

	/**
	 * Combines two {@link TextEffect}s, where the second effect is dependent on the first effect's hidden state.
	 * <p>
	 * While the first effect hides the text, the second one is neither consulted nor applied.
	 * Once the first effect shows the text, the second effect decides the hidden state and is applied as well.
	 *
	 * @param first  The first {@link TextEffect}.
	 * @param second The second {@link TextEffect}.
	 * @return A new {@link TextEffect} that combines the two, with dependency on hidden states.
	 */
	static TextEffect combineDependent(TextEffect first, TextEffect second) {
		// firstImpl is built on each outer get(). second.get() is deferred until the first effect
		// reports visible, so the second effect's state only starts from that moment.
		return () -> {
			Impl firstImpl = first.get();
			return new Impl() {
				private boolean hidden;
				private Impl secondImpl;

				@Override
				public boolean getHidden(boolean begin) {
					// hidden and secondImpl are kept for apply(). getHidden must run for a
					// character before apply, or apply uses the previous character's state.
					boolean hidden = firstImpl.getHidden(begin);
					this.hidden = hidden;
					// the second effect is only created and consulted once the first one is visible.
					if (!hidden && this.secondImpl == null) {
						this.secondImpl = second.get();
					}
					return hidden || (secondImpl != null && !hidden && secondImpl.getHidden(begin));
				}

				@Override
				public void apply(Transform transform, boolean first, float advance) {
					// The first transform always runs, even while the first effect hides the text.
					firstImpl.apply(transform, first, advance);
					if (this.secondImpl != null && !this.hidden) {
						this.secondImpl.apply(transform, first, advance);
					}
				}
			};
		};
	}

	/**
	 * Combines two {@link TextEffect}s that will always be evaluated.
	 *
	 * @param first  The first {@link TextEffect}.
	 * @param second The second {@link TextEffect}.
	 * @return A new {@link TextEffect} that applies both effects independently.
	 */
	static TextEffect combineIndependent(TextEffect first, TextEffect second) {
		// Both Impls are built when the outer get() creates this instance. The result is hidden
		// only when both effects hide.
		return () -> new Impl() {
			private final Impl firstImpl = first.get();
			private final Impl secondImpl = second.get();

			private boolean firstHidden;
			private boolean secondHidden;

			@Override
			public boolean getHidden(boolean begin) {
				// Both effects are queried on every call, so each keeps advancing its own state;
				// combineDependent does not do this.
				this.firstHidden = this.firstImpl.getHidden(begin);
				this.secondHidden = this.secondImpl.getHidden(begin);
				return firstHidden && secondHidden;
			}

			@Override
			public void apply(Transform transform, boolean first, float advance) {
				// Uses the flags from the last getHidden call. Before any call both flags are
				// false, so both transforms run.
				if (!this.firstHidden) {
					this.firstImpl.apply(transform, first, advance);
				}
				if (!this.secondHidden) {
					this.secondImpl.apply(transform, first, advance);
				}
			}
		};
	}
}
