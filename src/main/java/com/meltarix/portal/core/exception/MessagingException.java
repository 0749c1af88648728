/*
 * Checked exception carrying a permanentFailure flag. Callers read it through isPermanentFailure
 * to decide whether a retry is worthwhile, and each subclass fixes the flag for its kind of
 * failure.
 */
package com.meltarix.portal.core.exception;

/**
 * Sending or storing a mail failed. A permanent failure will fail again on a retry.
 */
public class MessagingException extends Exception {

    private final boolean permanentFailure;

    /**
     * The message-only constructor defaults to a non-permanent failure.
     */
    public MessagingException(String message) {
        this(message, false);
    }

    public MessagingException(String message, boolean permanentFailure) {
        super(message);
        this.permanentFailure = permanentFailure;
    }

    public MessagingException(String message, boolean permanentFailure, Throwable cause) {
        super(message, cause);
        this.permanentFailure = permanentFailure;
    }

    public boolean isPermanentFailure() {
        return permanentFailure;
    }
}
