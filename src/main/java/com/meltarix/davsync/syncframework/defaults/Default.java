/*
 * The fallback branch of a Switch. Its result is always present, so any case listed after it is
 * never reached.
 */
package com.meltarix.davsync.syncframework.defaults;

import org.dmfs.jems.function.Function;
import org.dmfs.jems.optional.Optional;
import org.dmfs.jems.optional.elementary.Present;

/**
 * The last case of a {@link Switch}, which matches every argument.
 */
public final class Default<T, R> implements Function<T, Optional<R>>
{
    private final Function<? super T, ? extends R> function;


    public Default(R value)
    {
        // Ignores the argument and always gives the same value.
        this(argument -> value);
    }


    public Default(Function<? super T, ? extends R> function)
    {
        this.function = function;
    }


    @Override
    public Optional<R> value(T argument)
    {
        return new Present<>(function.value(argument));
    }
}
