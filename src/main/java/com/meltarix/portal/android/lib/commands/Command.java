/*
 * Declares the single method that a command with a result implements. doCommand may block, because
 * RxCommandExecutor calls it on the io scheduler.
 */
package com.meltarix.portal.android.lib.commands;

/**
 * A unit of work that yields a result. Run directly through {@link #doCommand()} or off the main
 * thread through {@link RxCommandExecutor}.
 *
 * @param <T> the result type
 */
public interface Command<T> {

    T doCommand() throws CommandException;
}
