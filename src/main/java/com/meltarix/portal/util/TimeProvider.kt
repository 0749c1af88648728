/*
 * Both members are open, so subclasses can return fixed values. currentTimeMillis is wall-clock
 * time and can jump when the device clock is changed, whereas getUptimeMillis() does not.
 */
package com.meltarix.portal.util

import android.os.SystemClock
import javax.inject.Inject

/**
 * The clock, injectable so that time can be controlled where needed.
 */
open class TimeProvider @Inject constructor() {

    open val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    /**
     * Milliseconds since boot, not counting deep sleep; for measuring durations.
     */
    open fun getUptimeMillis(): Long = SystemClock.uptimeMillis()
}
