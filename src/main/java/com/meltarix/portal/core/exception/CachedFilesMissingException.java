/*
 * Reports a missing cached file as a permanent MessagingException, always keeping the underlying
 * cause.
 */
package com.meltarix.portal.core.exception;

/**
 * A file of the mail (an attachment) that was cached for sending is gone.
 */
public class CachedFilesMissingException extends MessagingException {

    public CachedFilesMissingException(String message, Throwable cause) {
        super(message, true, cause);
    }
}
