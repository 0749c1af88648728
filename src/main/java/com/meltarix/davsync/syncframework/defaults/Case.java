/*
 * One branch of a Switch. It calls its function only for the arguments its predicate accepts, so a
 * Switch can try cases in order until one gives a value.
 */
package com.meltarix.davsync.syncframework.defaults;

import org.dmfs.jems.function.Function;
import org.dmfs.jems.optional.Optional;
import org.dmfs.jems.optional.elementary.Absent;
import org.dmfs.jems.optional.elementary.Present;
import org.dmfs.jems.predicate.Predicate;

/**
 * A case of a {@link Switch}: the result of a function for the arguments that satisfy a predicate, absent for all
 * others.
 */
public final class Case<T, R> implements Function<T, Optional<R>>
{
    private final Predicate<? super T> predicate;
    private final Function<? super T, ? extends R> function;


    public Case(Predicate<? super T> predicate, Function<? super T, ? extends R> function)
    {
        this.predicate = predicate;
        this.function = function;
    }


    @Override
    public Optional<R> value(T argument)
    {
        // The function isn't evaluated when the predicate fails; for example, with predicate x >
        // 0, the argument -1 gives Absent without calling it.
        return predicate.satisfiedBy(argument) ? new Present<>(function.value(argument)) : new Absent<>();
    }
}
