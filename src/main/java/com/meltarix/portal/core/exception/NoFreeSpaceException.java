/*
 * Non-permanent, so a retry may succeed once space on the device is freed.
 */
package com.meltarix.portal.core.exception;

/**
 * The device has no room left to store the mail.
 */
public class NoFreeSpaceException extends MessagingException {

    public NoFreeSpaceException() {
        super("No free space left on the device", false);
    }
}
