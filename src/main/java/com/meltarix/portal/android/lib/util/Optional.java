/*
 * Holds a possibly absent value in an immutable wrapper, where absence is a null field and every
 * empty instance is the shared EMPTY singleton. of rejects null, while ofNullable maps it to
 * EMPTY. getValue throws on absence, so callers check isPresent or use the consumer methods.
 * Equality, hashing and toString follow the wrapped value.
 */
package com.meltarix.portal.android.lib.util;

import org.jetbrains.annotations.Nullable;

/**
 * A value that may be absent, for streams and APIs that cannot carry null.
 *
 * @param <T> the type of the value
 */
public final class Optional<T> {

    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(final T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        // The unchecked cast cannot fail at use, because EMPTY holds no value of any type.
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> of(final T value) {
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        return new Optional<>(value);
    }

    public static <T> Optional<T> ofNullable(@Nullable final T value) {
        return value == null ? empty() : new Optional<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    /**
     * The value; throws when there is none.
     */
    public T getValue() {
        if (value == null) {
            throw new IllegalStateException("No value present");
        }
        return value;
    }

    public void ifPresent(final ValueConsumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    /**
     * Hands a present value to the consumer, else runs the empty action.
     */
    public void ifPresentOrElse(final ValueConsumer<? super T> consumer, final Runnable emptyAction) {
        if (value != null) {
            consumer.accept(value);
        } else {
            emptyAction.run();
        }
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Optional)) {
            return false;
        }
        final Object otherValue = ((Optional<?>) other).value;
        // Two empties are equal, and Optional.of(x) equals Optional.ofNullable(y) when
        // x.equals(y).
        return value == null ? otherValue == null : value.equals(otherValue);
    }

    @Override
    public int hashCode() {
        // Empty hashes to 0, otherwise to the value's hash, matching equals.
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return value == null ? "Optional.empty" : "Optional[" + value + "]";
    }

    /**
     * Receives a present value.
     */
    public interface ValueConsumer<T> {
        void accept(T value);
    }
}
