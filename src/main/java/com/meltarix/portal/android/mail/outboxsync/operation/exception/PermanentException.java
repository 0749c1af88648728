/*
 * OutboxSyncOperation stores a mail that failed this way as ERROR, notifies the user and goes on
 * with the next mail.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.exception;

/**
 * Sending failed for good: sending the same mail again would fail the same way.
 */
public abstract class PermanentException extends MailSentException {

    public PermanentException(String message, Throwable cause) {
        super(message, cause);
    }
}
