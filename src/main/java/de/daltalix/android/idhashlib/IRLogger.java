/*
 * Sends the library's debug and error messages to Android's Log under the tag the caller gives.
 */
package de.daltalix.android.idhashlib;

import android.util.Log;

/**
 * The library's log.
 */
public final class IRLogger {

    private IRLogger() {
    }

    public static void logDebugMessage(final String tag, final String message) {
        Log.d(tag, message);
    }

    public static void logErrorMessage(final String tag, final String message) {
        Log.e(tag, message);
    }
}
