package com.meltarix.portal.android.onlinestorage.search.timeline

import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime

import java.util.concurrent.ConcurrentHashMap

import timber.log.Timber

/**
 * This class is used to track times for certain operations. By calling [trackStart] you initiate
 * an "operation" to track times for. The given label has to be unique and should afterwards be used
 * to iterate or end this tracking via [trackIntermediate] or [trackEnd].
 */
class TimeTracker(private val timeProvider: CurrentTime) {

    /**
     * This is a concurrent map, so labels can be started and ended from different threads.
     */
    private val startTimeMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

    fun trackStart(label: String) {
        // Times come from uptime rather than wall clock, so the measured durations are not
        // affected when the clock is changed.
        val startTime = timeProvider.getUptimeMillis()
        Timber.v("Start timer for '%s' at %s", label, startTime)
        // Starting a label that is already running replaces its start time.
        startTimeMap[label] = startTime
    }

    fun trackIntermediate(label: String): Long {
        // An unknown or already ended label returns 0 and logs nothing.
        val startTime = startTimeMap[label] ?: return 0

        val currentTime = timeProvider.getUptimeMillis()
        val trackedTime = currentTime - startTime
        Timber.v("Intermediate timer for '%s' at %s. Tracked time so far is %s", label, currentTime, trackedTime)
        return trackedTime
    }

    fun trackEnd(label: String): Long {
        // The label is removed here, so a second trackEnd for the same label returns 0.
        val startTime = startTimeMap.remove(label) ?: return 0

        val currentTime = timeProvider.getUptimeMillis()
        val trackedTime = currentTime - startTime
        Timber.v("End timer for '%s' at %s. Tracked time is %s", label, currentTime, trackedTime)
        return trackedTime
    }
}
