/*
 * Returns the current wall-clock time in milliseconds from an overridable instance method.
 */
package com.meltarix.portal.android.lib.util;

/**
 * The clock, replaceable in tests.
 */
public class TimeHelper {

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
