/*
 * Tracks how many inconsistent network answers came one after another, under the object's lock, so
 * loads on different threads share one count.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.genericpaging

import com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency.TimelineInconsistencyMonitoring

/**
 * Counts the network answers in a row whose timeline does not fit the one already loaded (the
 * server's count changed between pages). After [THRESHOLD] of them the source stops insisting on a
 * consistent list, since the server keeps changing it.
 */
class NetworkResponseInconsistencyDetector(
    @Suppress("unused") private val timelineInconsistencyMonitoring: TimelineInconsistencyMonitoring
) {

    private var counter = 0

    /**
     * Counts one more inconsistent answer; true once there were too many in a row.
     */
    @Synchronized
    fun incrementCounterAndAreManyResponsesInconsistent(): Boolean {
        // With THRESHOLD 5, the fifth call in a row returns true, and so does every call after it
        // until resetCounter runs.
        counter++
        return counter >= THRESHOLD
    }

    /**
     * A consistent answer ends the row.
     */
    @Synchronized
    fun resetCounter() {
        counter = 0
    }

    companion object {
        const val THRESHOLD = 5
    }
}
