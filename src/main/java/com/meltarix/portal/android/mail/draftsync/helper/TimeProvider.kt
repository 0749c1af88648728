package com.meltarix.portal.android.mail.draftsync.helper

/**
 * The clock of the draft sync module, so that tests can fix the time.
 */
interface TimeProvider {
    /**
     * The current time in milliseconds.
     */
    fun getTime(): Long
}
