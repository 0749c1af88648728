/*
 * Implementations receive a section and, through the second overload, a label that may be null.
 */
package com.meltarix.portal.android.onlinestorage.tracking

/**
 * Counts a page impression or event of the cloud module, optionally with a label of
 * "&"-joined key=value pairs.
 */
interface Tracker {
    fun callTracker(trackerSection: TrackerSection)

    fun callTracker(trackerSection: TrackerSection, label: String?)
}
