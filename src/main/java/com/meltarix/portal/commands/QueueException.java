/*
 * Carries, next to the message and the optional cause, a flag fixed at construction that tells the
 * queue whether a retry can help.
 */
package com.meltarix.portal.commands;

import com.meltarix.portal.android.lib.commands.CommandException;

/**
 * A command of the operation queue failed. A permanent failure will fail again on a retry, so
 * the operation is dropped (and rolled back); any other is retried later.
 */
public class QueueException extends CommandException {

    /**
     * True for failures that repeat on a retry, such as the failed login reported by
     * NetworkCommandHelper.
     */
    private final boolean permanentFailure;

    public QueueException(String message, boolean permanentFailure) {
        super(message);
        this.permanentFailure = permanentFailure;
    }

    public QueueException(String message, boolean permanentFailure, Throwable cause) {
        super(message, cause);
        this.permanentFailure = permanentFailure;
    }

    public boolean isPermanentFailure() {
        return permanentFailure;
    }
}
