/*
 * Rethrows a procedure's exception unchecked; OnCommit uses it as the default failure handler.
 */
package com.meltarix.davsync.syncframework.defaults;

import org.dmfs.jems.procedure.Procedure;

/**
 * A procedure that throws the exception it's given, wrapped into a {@link RuntimeException} if it's a checked one.
 */
public final class Throw implements Procedure<Exception>
{
    @Override
    public void process(Exception exception)
    {
        if (exception instanceof RuntimeException)
        {
            throw (RuntimeException) exception;
        }
        // A checked exception is kept as the cause.
        throw new RuntimeException(exception);
    }
}
