/*
 * The catch in OutboxSyncOperation resets a mail that failed this way to PENDING and rethrows,
 * which ends the run.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.exception;

/**
 * Sending failed for now (no network, no login, a temporary server error); it is tried again.
 */
public abstract class NonPermanentException extends MailSentException {

    public NonPermanentException(String message, Throwable cause) {
        super(message, cause);
    }
}
