/*
 * Holds closeQuietly, which makes closing best-effort: any exception from close, checked or not,
 * is logged as a warning and never rethrown.
 */
package com.meltarix.portal.android.lib.util;

import java.io.Closeable;

import timber.log.Timber;

/**
 * Stream and cursor helpers.
 */
public final class Io {

    private Io() {
    }

    /**
     * Closes the closeable, ignoring null and logging a failure.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Timber.w(e, "Could not close %s", closeable);
        }
    }
}
