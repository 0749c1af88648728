/*
 * Always permanent with a fixed message, because resending the same oversized mail fails again.
 */
package com.meltarix.portal.core.exception;

/**
 * The mail is bigger than the server accepts.
 */
public class MessageTooBigMessagingException extends MessagingException {

    public MessageTooBigMessagingException() {
        super("Message too big", true);
    }
}
