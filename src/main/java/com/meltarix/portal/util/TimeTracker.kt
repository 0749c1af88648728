package com.meltarix.portal.util

import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/**
 * Keys are labels, so a second start for the same label overwrites the first; the concurrent map
 * allows calls from several threads.
 */
class TimeTracker(private val timeProvider: TimeProvider) {

    private val startTimeMap = ConcurrentHashMap<String, Long>()

    fun trackStart(label: String) {
        // Uptime milliseconds are used, so a change to the wall clock does not distort the
        // measured durations.
        val now = timeProvider.getUptimeMillis()
        Timber.v("Start timer for '%s' at %s", label, now)
        startTimeMap[label] = now
    }

    /**
     * Returns the time diff from start to now.
     *
     * @return time difference or zero if trackStart was not called before for this label
     */
    fun trackIntermediate(label: String): Long {
        // An unknown label yields 0 and the timer stays untouched, so later intermediate calls
        // keep measuring from the same start.
        val startTime = startTimeMap[label] ?: return 0L

        val now = timeProvider.getUptimeMillis()
        val diffTime = now - startTime
        Timber.v("Intermediate timer for '%s' at %s. Tracked time so far is %s", label, now, diffTime)
        return diffTime
    }

    /**
     * Returns the time difference from start to now. Also removes label and start time from this
     * object.
     *
     * @return time difference or zero if trackStart was not called before for this label
     */
    fun trackEnd(label: String): Long {
        // The label is removed atomically, so a second end call for it returns 0.
        val startTime = startTimeMap.remove(label) ?: return 0L

        val now = timeProvider.getUptimeMillis()
        val diffTime = now - startTime
        Timber.v("End timer for '%s' at %s. Tracked time is %s", label, now, diffTime)
        return diffTime
    }
}
