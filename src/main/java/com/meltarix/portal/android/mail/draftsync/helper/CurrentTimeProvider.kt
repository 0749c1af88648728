/*
 * Wall-clock time in epoch milliseconds, which jumps if the device clock is changed.
 */
package com.meltarix.portal.android.mail.draftsync.helper

/**
 * The system clock.
 */
class CurrentTimeProvider : TimeProvider {
    override fun getTime(): Long = System.currentTimeMillis()
}
