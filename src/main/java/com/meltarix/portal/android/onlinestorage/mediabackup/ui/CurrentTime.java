/*
 * Two clock readings behind one instance: getMillis for points in time and getUptimeMillis for
 * measuring intervals.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.ui;

import android.os.SystemClock;

import javax.inject.Inject;

/**
 * The wall clock and the uptime clock, as an injectable dependency so that time can be fixed where
 * needed.
 */
public class CurrentTime {

    @Inject
    public CurrentTime() {
    }

    /**
     * Wall-clock milliseconds since the Unix epoch; this value can jump when the device clock is
     * set.
     */
    public long getMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since boot, not counting deep sleep; unaffected by clock changes.
     */
    public long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }
}
