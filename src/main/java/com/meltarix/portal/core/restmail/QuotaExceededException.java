/*
 * A MessagingException with a fixed message and a true flag; its constructor takes no arguments.
 */
package com.meltarix.portal.core.restmail;

import com.meltarix.portal.core.exception.MessagingException;

/**
 * The mailbox is full: the server refused to store the mail.
 */
public class QuotaExceededException extends MessagingException {

    public QuotaExceededException() {
        super("Mail quota exceeded", true);
    }
}
