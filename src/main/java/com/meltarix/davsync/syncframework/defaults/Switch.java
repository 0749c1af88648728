/*
 * Tries its cases in the order given and returns the first present result. Each case is a function
 * returning an Optional, such as Case or Default.
 */
package com.meltarix.davsync.syncframework.defaults;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.dmfs.jems.function.Function;
import org.dmfs.jems.optional.Optional;

/**
 * A {@link Function} that returns the result of the first of its cases that matches the argument (see {@link Case} and
 * {@link Default}).
 */
public final class Switch<T, R> implements Function<T, R>
{
    private final List<Function<? super T, ? extends Optional<? extends R>>> cases;


    @SafeVarargs
    public Switch(Function<? super T, ? extends Optional<? extends R>>... cases)
    {
        this.cases = Arrays.asList(cases);
    }


    @Override
    public R value(T argument)
    {
        for (Function<? super T, ? extends Optional<? extends R>> switchCase : cases)
        {
            Optional<? extends R> result = switchCase.value(argument);
            if (result.isPresent())
            {
                return result.value();
            }
        }
        // Reached only when no case matched, for example in a Switch without a Default:
        // Switch(Case(x -> x > 0, x -> "pos")) throws here for 0.
        throw new NoSuchElementException(String.format("No case matches %s", argument));
    }
}
