/*
 * Base of all send failures. OutboxSyncOperation tells the two kinds apart by the subclasses
 * NonPermanentException and PermanentException, and reads both abstract getters.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.exception;

import com.meltarix.portal.android.mail.outboxsync.notification.MailSentErrorType;

/**
 * A mail could not be sent. The error type decides what the user is told; the enhanced status
 * message is what the tracking and the stored mail keep of the cause.
 */
public abstract class MailSentException extends Exception {

    /**
     * Message and cause may be null; the server-side subclass passes null for both.
     */
    public MailSentException(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract MailSentErrorType getErrorType();

    public abstract String getEnhancedStatusMessage();
}
