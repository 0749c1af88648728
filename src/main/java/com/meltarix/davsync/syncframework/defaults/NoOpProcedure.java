/*
 * Discards both arguments, for commits whose outcome needs no handling.
 */
package com.meltarix.davsync.syncframework.defaults;

import org.dmfs.jems.procedure.BiProcedure;

/**
 * A procedure that does nothing.
 */
public final class NoOpProcedure implements BiProcedure<Object, Object>
{
    @Override
    public void process(Object first, Object second)
    {
        // nothing to do
    }
}
