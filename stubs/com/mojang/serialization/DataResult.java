// Stand-in for DataFixerUpper's DataResult: a result, or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public record DataResult<R>(Optional<R> result, Optional<String> error) {

	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(Optional.of(result), Optional.empty());
	}

	public static <R> DataResult<R> error(Supplier<String> message) {
		// Reads the message at once; DataFixerUpper's DataResult keeps the supplier until asked.
		return new DataResult<>(Optional.empty(), Optional.of(message.get()));
	}

	public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
		return new DataResult<>(this.result.map(function), this.error);
	}

	public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
		return this.result.isPresent() ? function.apply(this.result.get()) : new DataResult<>(Optional.empty(), this.error);
	}
}
