package io.github.valvotra.text_effects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.Lifecycle;

import io.github.valvotra.text_effects.util.Easings;
import io.github.valvotra.text_effects.util.Float2FloatFunction;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Util;

import org.apache.commons.lang3.mutable.MutableFloat;
import org.apache.commons.lang3.mutable.MutableInt;
import org.apache.commons.lang3.mutable.MutableLong;

/**
 * Static fields initialise top to bottom, so REGISTRY must be assigned before the register calls
 * below.
 */
public final class TextEffects {

	private static final Identifier REGISTRY_ID = TextEffectsMod.id("effects_registry");
	private static final ResourceKey<Registry<TextEffect>> REGISTRY_KEY = ResourceKey.createRegistryKey(REGISTRY_ID);
	public static final Registry<TextEffect> REGISTRY = new MappedRegistry<>(TextEffects.REGISTRY_KEY, Lifecycle.stable());

	/**
	 * Effects are serialised by their registry id, so only registered effects can round-trip.
	 */
	public static final Codec<List<TextEffect>> LIST_CODEC = ExtraCodecs.compactListCodec(REGISTRY.byNameCodec());

	/**
	 * State captured outside an effect's supplier is shared by every use of that constant.
	 * Examples are the wobble index and the shake random.
	 */
	public static final TextEffect WOBBLE = register("wobble", wobble(3));
	public static final TextEffect SHAKE = register("shake", shake(2));
	public static final TextEffect MARQUEE = register("marquee", marquee(-3, 10));
	public static final TextEffect TYPEWRITER = register("typewriter", typewriter(100));
	public static final TextEffect TYPEWRITER_DROP = register("typewriter_drop", typewriterLand(-4, 100));
	public static final TextEffect TYPEWRITER_RISE = register("typewriter_rise", typewriterLand(4, 100));
	/**
	 * The newest char starts 6 px right and slides to 0 over 100 ms. For example, 25 ms after a
	 * step, progress is 0.75 and the offset is 4.5.
	 */
	public static final TextEffect TYPEWRITER_SNAP = register("typewriter_snap", typewriter(100).combine(forEachCharX(100, f -> 6 * f)));
	public static final TextEffect SWING = register("swing", swing(30, 600));
	/**
	 * Chars are revealed every 30 ms, but the transform steps on its own 100 ms counter. The
	 * animated char therefore need not be the newest visible one.
	 */
	public static final TextEffect TYPEWRITER_SPIRAL = register("typewriter_spiral", typewriter(30).combine(forEachChar(100, (transform, progress, advance) -> {
		transform.translate(6 * progress, 0);
		transform.rotateDegrees(Easings.easeInSine(progress) * 100);
	})));

	private static <T extends TextEffect> T register(String name, T object) {
		return register(TextEffectsMod.id(name), object);
	}

	public static <T extends TextEffect> T register(Identifier id, T effect) {
		return Registry.register(TextEffects.REGISTRY, id, effect);
	}


	/**
	 * Creates an animated text effect on the y-axis that oscillates back and forth.
	 * <p>
	 * The oscillation occurs between a defined range of pixel offsets.
	 * The range starts from {@code -distance} to {@code distance}.
	 * <p>
	 * The starting position of the first character is derived from the current time.
	 *
	 * @param distance The maximum offset in pixels for the oscillation.
	 *                 The range will be from {@code -distance} to {@code distance}.
	 * @return A {@link TextEffect} that applies the wobble transformation to each character.
	 */
	@SuppressWarnings("SameParameterValue")
	public static TextEffect wobble(int distance) {
		// For distance 3 this array has 12 entries.
		int[] offsets = rangeLoop(-distance, distance);
		// -1 means no position yet. The index lives outside the Impl, so every user of one wobble
		// effect shares it.
		MutableInt index = new MutableInt(-1);
		return TextEffect.uniformYOffset(begin -> {
			int i = index.getValue();
			if (begin || i == -1) {
				// Derive the wobble animation starting position from the current time.
				i = (int) ((float) (getTimeMs() % 300) / 300 * offsets.length);
			}
			// i always stays in range because time % 300 / 300 is below 1. For example, 150 ms
			// gives 0.5 * 12 = 6, and 299 ms gives 11.
			int offset = offsets[i];
			// Each following char takes the next entry, wrapping around, so neighbouring chars
			// differ by one step.
			index.setValue((i + 1) % offsets.length);
			return offset;
		});
	}

	/**
	 * Creates an animated text effect where the text moves in a loop between two pixel offsets.
	 * <p>
	 * The marquee effect moves the text horizontally between the specified minimum and maximum
	 * pixel offsets.
	 *
	 * @param min The minimum pixel offset for the text to scroll to.
	 * @param max The maximum pixel offset for the text to scroll to.
	 * @return A {@link TextEffect} that applies the marquee transformation to each character.
	 */
	public static TextEffect marquee(int min, int max) {
		// All chars share one offset at any moment, and the loop repeats every 300 ms. marquee(-3,
		// 10) gives 26 entries, about 11.5 ms each.
		int[] marqueeOffsets = rangeLoop(min, max); // TODO is this high resolution enough?
		return TextEffect.uniformXOffset(() ->
				marqueeOffsets[(int) ((float) ((getTimeMs() % 300)) / 300 * marqueeOffsets.length)]);
	}

	public static TextEffect marqueeY(int min, int max) {
		int[] marqueeOffsets = rangeLoop(min, max); // TODO is this high resolution enough?
		return TextEffect.uniformYOffset(() ->
				marqueeOffsets[(int) ((float) ((getTimeMs() % 300)) / 300 * marqueeOffsets.length)]);
	}

	/**
	 * Creates an animated text effect where the text will move once in a random direction
	 * along both x and y axes by a randomly chosen pixel offset each frame.
	 * <p>
	 * The text will "shake" by applying random translations to both x and y positions.
	 *
	 * @param distance The maximum pixel offset by which the text will shake.
	 * @return A {@link TextEffect} that applies the shaking transformation.
	 */
	public static TextEffect shake(int distance) {
		// TODO make deterministic and calculate at construction time?
		RandomSource random = RandomSource.create();
		// The supplier is called once per axis, so x and y are drawn independently, each in
		// [-distance, distance].
		return TextEffect.uniformOffset(() -> random.nextIntBetweenInclusive(-distance, distance));
	}

	/**
	 * Creates a typewriter effect
	 * that gradually reveals text over a specified time.
	 *
	 * @param delay The delay in ms between each successive character reveal.
	 * @return A {@link TextEffect} that controls the visibility of the text during the typewriter effect.
	 */
	public static TextEffect typewriter(int delay) {
		// State is created on each get(), so each user animates from its own start.
		return () -> {
			// showIndex is the last visible char index, or -1 once fully revealed. currentIndex is
			// the char being asked about in this pass.
			MutableInt showIndex = new MutableInt(0);
			MutableInt currentIndex = new MutableInt(0);
			MutableLong last = new MutableLong();
			return TextEffect.of(begin -> {
				// Once this effect has fully run, its state remains static for rendering and all chars are visible.
				if (showIndex.getValue() == -1) {
					return false;
				}

				long time = getTimeMs();
				// On begin, currentIndex still holds the previous pass's last index. For example,
				// 5 chars end at 4, so showIndex 5 means all of them were shown.
				if (begin) {
					// Fully animated, it won't move anymore.
					if (showIndex.intValue() > currentIndex.intValue()) {
						showIndex.setValue(-1);
						return false;
					}
					// Reset
					currentIndex.setValue(0);
					// 0 means the clock is unset; the first begin call starts it.
					if (last.longValue() == 0) {
						last.setValue(time);
					}
				} else {
					currentIndex.increment();
				}

				// At most one char is added per delay, and the clock restarts from now, so a long
				// stall reveals only one char.
				if (time - last.longValue() >= delay) {
					last.setValue(time);
					showIndex.increment();
				}

				// Hidden once past the revealed index; showIndex 2 shows chars 0 to 2.
				return currentIndex.intValue() > showIndex.intValue();
			});
		};
	}

	/**
	 * Creates an effect which keeps the text hidden until the specified time has passed since the first evaluation.
	 *
	 * @param ms The time in ms for which the text remains hidden.
	 * @return A {@link TextEffect} that controls the visibility for the specified time.
	 */
	public static TextEffect showAfter(int ms) {
		// startTime is taken when get() builds the Impl, not at the first render.
		return () -> {
			long startTime = getTimeMs();
			AtomicBoolean state = new AtomicBoolean(true);
			return TextEffect.of(begin -> {
				// Once this has run out, it remains inactive.
				if (!state.get()) {
					return false;
				}
				// Expiry is only checked on begin calls, and that call still returns hidden. Every
				// later call shows the text.
				if (begin) {
					if (getTimeMs() - startTime > ms) {
						state.set(false);
					}
				}
				return true;
			});
		};
	}

	/**
	 * Creates a text effect that applies transformations to each character individually.
	 * <p>
	 * This effect allows for the x and y positioning of each character to be mapped according to the provided functions.
	 *
	 * @param delay   The delay in ms between the reveal of each successive character.
	 * @param xMapper A function that defines the horizontal translation for the current character,
	 *                or null for no x adjustment.
	 * @param yMapper A function that defines the vertical translation for the current character,
	 *                or null for no y adjustment.
	 * @return A {@link TextEffect} that applies the specified transformations to each character.
	 */
	public static TextEffect forEachChar(int delay, Float2FloatFunction xMapper, Float2FloatFunction yMapper) {
		return forEachChar(delay, (transform, progress, advance) -> {
			float x = 0, y = 0;
			// A null mapper leaves that axis at 0.
			if (xMapper != null) {
				x = xMapper.map(progress);
			}
			if (yMapper != null) {
				y = yMapper.map(progress);
			}
			transform.translate(x, y);
		});
	}

	/**
	 * Creates a text effect that applies transformations to each character individually.
	 * <p>
	 * This effect allows for a unique rendering by creating custom transformations for each character.
	 *
	 * @param delay  The delay in ms between the reveal of each successive character.
	 * @param mapper A consumer for custom rendering that defines how each character will be modified during the effect.
	 * @return A {@link TextEffect} that applies the given transformations to each character.
	 */
	public static TextEffect forEachChar(int delay, CharEffectConsumer mapper) {
		// Uses the same reveal counters as typewriter, but this effect only transforms and never
		// hides.
		return () -> {
			MutableInt showIndex = new MutableInt(0);
			MutableInt currentIndex = new MutableInt(0);
			MutableLong last = new MutableLong();
			return new TextEffect.Impl() {
				private boolean tick(boolean begin, long time) {
					if (begin) {
						// Fully animated, it won't move anymore.
						if (showIndex.intValue() > currentIndex.intValue()) {
							showIndex.setValue(-1);
							// true signals completion, and apply then skips the transform for that
							// call.
							return true;
						}
						// Reset and add delay
						currentIndex.setValue(0);
						if (last.longValue() == 0) {
							last.setValue(time);
						}
					} else {
						currentIndex.increment();
					}

					if (time - last.longValue() >= delay) {
						last.setValue(time);
						showIndex.increment();
					}
					return false;
				}

				@Override
				public void apply(Transform transform, boolean begin, float advance) {
					// Fully animated, no need to apply
					if (showIndex.getValue() == -1) {
						return;
					}

					long time = getTimeMs();
					// Effect was completed, return.
					if (tick(begin, time)) {
						return;
					}
					// After having decided we will run, this state is now valid.
					if (currentIndex.intValue() == showIndex.intValue()) {
						// Only the char at showIndex moves. progress = 1 - elapsed/delay lies in
						// (0, 1]: it is 1 right after a step, and 0.75 after 25 ms with delay 100.
						mapper.apply(transform, 1 - (float) (time - last.longValue()) / delay, advance);
					}
				}
			};
		};
	}

	/**
	 * Creates a text effect that applies transformations to each character individually by translating them along the x-axis.
	 *
	 * @param delay  The delay in ms between the reveal of each successive character.
	 * @param mapper A function that modifies the x-axis position of each character over time.
	 * @return A {@link TextEffect} that applies the desired horizontal transformations.
	 *
	 * @see #forEachChar(int, Float2FloatFunction, Float2FloatFunction)
	 */
	public static TextEffect forEachCharX(int delay, Float2FloatFunction mapper) {
		return forEachChar(delay, mapper, null);
	}

	/**
	 * Creates a text effect that applies transformations to each character individually by translating them along the y-axis.
	 *
	 * @param delay  The delay in ms between the reveal of each successive character.
	 * @param mapper A function that modifies the y-axis position of each character over time.
	 * @return A {@link TextEffect} that applies the desired vertical transformations.
	 *
	 * @see #forEachChar(int, Float2FloatFunction, Float2FloatFunction)
	 */
	public static TextEffect forEachCharY(int delay, Float2FloatFunction mapper) {
		return forEachChar(delay, null, mapper);
	}

	/**
	 * Creates a typewriter effect with an "animated landing"
	 * from the specified vertical distance.
	 * <p>
	 * Characters are revealed one-by-one, while translating towards
	 * their normal position along the y-axis.
	 *
	 * @param distance The vertical distance in screen coordinates.
	 * @param delay    The delay in ms between the reveal of each successive character.
	 * @return A {@link TextEffect} that applies the typewriter effect with an animated landing.
	 */
	public static TextEffect typewriterLand(int distance, int delay) {
		// typewriter decides visibility, and land's transform only runs once a char is visible.
		return typewriter(delay).combine(land(distance, delay));
	}

	/**
	 * Creates a effect that "lands" the text along the y-axis from a specified distance.
	 * <p>
	 * Characters translate one-by-one towards their normal position along the y-axis.
	 *
	 * @param distance The vertical distance from which characters will land.
	 * @param delay    The delay in ms between each successive character.
	 * @return A {@link TextEffect} that applies the animated landing.
	 */
	private static TextEffect land(int distance, int delay) {
		// The offset runs from distance at progress 1 down to 0. For example, -4 starts a char at
		// y -4.
		return forEachCharY(delay, progress -> distance * progress);
	}

	/**
	 * Creates a swing effect that rotates the text back and forth.
	 * <p>
	 * The swing effect rotates each character back and forth around the horizontal
	 * middle of its advance, between the negative and positive specified angle.
	 *
	 * @param degrees  The maximum rotation angle in degrees for the swing.
	 * @param duration The duration in ms of one full swing cycle.
	 * @return A {@link TextEffect} that applies the swing effect.
	 */
	public static TextEffect swing(float degrees, int duration) {
		// currentDeg belongs to each Impl and is set only on begin, so every char in one pass
		// shares one angle.
		return () -> {
			MutableFloat currentDeg = new MutableFloat();
			return new TextEffect.Impl() {

				@Override
				public void apply(Transform transform, boolean begin, float advance) {
					// Update swing animation once, at the beginning of every char.
					if (begin) {
						// Time is mapped into [0, 4) per cycle, and values above 2 fold back. For
						// example, 450 of 600 ms gives 3, which folds to 1.
						float progress = ((float) (getTimeMs() % duration * 4) / duration);
						// Reverse direction
						if (progress > 2) {
							progress = 4 - progress;
						}

						// progress is never negative here, so signum only zeroes the result at 0.
						// The eased value is then mapped by *2 - 1, so 0 becomes -1 and 1 becomes
						// 1.
						progress = Math.signum(progress) * Easings.easeInOutSine(Math.abs(progress / 2));
						progress *= 2;
						progress -= 1;

						currentDeg.setValue(progress * degrees);
					}

					// Pivots on the horizontal middle of the char's advance. The angle is
					// converted to radians.
					transform.rotateAround((float) Math.toRadians(currentDeg.floatValue()), advance / 2, 0);
				}
			};
		};
	}

	/**
	 * All effects read time from this single clock.
	 */
	private static long getTimeMs() {
		return Util.getMillis();
	}

	/**
	 * Generates a pattern of integers that represents a looping range,
	 * which starts at 0, goes down to the minimum value, up to the maximum value
	 * and then back towards 0 - all in steps of one.
	 * <p>
	 * The generated range ensures a continuous loop, useful for animations or repetitive patterns.
	 *
	 * @param min The minimum value in the range.
	 * @param max The maximum value in the range.
	 * @return An integer array representing the looping range.
	 * @throws IllegalArgumentException if the range does not cover 0 or has a length of zero.
	 */
	public static int[] rangeLoop(int min, int max) {
		int dist = Math.abs(max - min);
		// Throws when both ends share a sign or are equal, e.g. (1, 5) or (0, 0). One end may be
		// 0.
		if ((min > 0 && max > 0) || (min < 0 && max < 0) || dist == 0) {
			throw new IllegalArgumentException("range needs to cover 0 and have a non-zero length");
		}

		// Easier to work with min as a negative offset such as -5
		if (min > max) {
			int tmp = min;
			min = max;
			max = tmp;
		}

		// The length is twice the span, covering down to min, up to max, and back toward 0.
		int[] arr = new int[dist * 2];

		// (-3, 3) gives [0,-1,-2,-3,-2,-1,0,1,2,3,2,1], and (0, 5) gives [0,1,2,3,4,5,4,3,2,1].
		for (int i = 0; i < arr.length; i++) {
			if (i < Math.abs(min)) {
				arr[i] = min < 0 ? -i : i;
			} else if (i > dist + Math.abs(min)) {
				arr[i] = (max - i + dist) + Math.abs(min);
			} else {
				arr[i] = i + min * 2;
			}
		}

		return arr;
	}

	/**
	 * Within forEachChar, progress lies in (0, 1], and advance is the current char's horizontal
	 * advance.
	 */
	public interface CharEffectConsumer {
		void apply(Transform transform, float progress, float advance);
	}
}
