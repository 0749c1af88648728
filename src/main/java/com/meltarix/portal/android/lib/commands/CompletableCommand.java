/*
 * The counterpart of Command without a result. RxCommandExecutor wraps its doCommand in a
 * Completable that runs on the io scheduler.
 */
package com.meltarix.portal.android.lib.commands;

/**
 * A unit of work without a result. Run directly through {@link #doCommand()} or off the main
 * thread through {@link RxCommandExecutor}.
 */
public interface CompletableCommand {

    void doCommand() throws CommandException;
}
