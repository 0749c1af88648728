/*
 * Detects out-of-storage failures by matching known markers in an exception message, and announces
 * them by posting a NoSpaceLeftEvent on the default EventBus.
 */
package com.meltarix.portal.helper;

import com.meltarix.portal.event.NoSpaceLeftEvent;

import org.greenrobot.eventbus.EventBus;

public class MailUtils {

    private MailUtils() {
        super();
    }

    public static boolean isOutOfStorageException(final String message) {
        // A null message counts as not out of storage.
        return message != null && (message.contains("ENOSPC")
                || message.contains("SQLiteFullException")
                || message.contains("database or disk is full"));
    }

    public static void handleOutOfStorageException() {
        final EventBus eventBus = EventBus.getDefault();
        eventBus.post(new NoSpaceLeftEvent());
    }
}
