/*
 * Implements Tracker by writing one debug log line per call through Timber; nothing is sent
 * anywhere.
 */
package com.meltarix.portal.android.onlinestorage.tracking

import timber.log.Timber

/**
 * The cloud module's tracker: it records each pixel in the log; no tracking back end is
 * configured for the module.
 */
class FileTracker : Tracker {

    override fun callTracker(trackerSection: TrackerSection) {
        callTracker(trackerSection, null)
    }

    override fun callTracker(trackerSection: TrackerSection, label: String?) {
        // Null and empty labels alike give the shorter line, without a label.
        if (label.isNullOrEmpty()) {
            Timber.d("Tracking %s", trackerSection.pixelName)
        } else {
            Timber.d("Tracking %s with %s", trackerSection.pixelName, label)
        }
    }
}
