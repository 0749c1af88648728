/*
 * Wraps the shared TimeTracker under one fixed label, so the start and end calls pair up; as a
 * singleton, its last duration can be read from anywhere.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Measures how long the timeline's first page takes to load, from [onLoadingStarted] to
 * [onLoadingFinished].
 */
@Singleton
class TimeLineLoadingTimeTracker @Inject constructor(private val timeTracker: TimeTracker) {

    /**
     * Duration of the last finished loading, 0 while none finished.
     */
    @Volatile
    var lastLoadingTimeMillis: Long = 0
        private set

    fun onLoadingStarted() {
        timeTracker.trackStart(LABEL)
    }

    fun onLoadingFinished() {
        val time = timeTracker.trackEnd(LABEL)
        // Only positive durations replace the stored value: after 850 and then 0, the property
        // stays 850.
        if (time > 0) {
            lastLoadingTimeMillis = time
        }
    }

    private companion object {
        const val LABEL = "timeline_initial_loading"
    }
}
