package com.meltarix.portal.ui.settings

import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.tracking.MailTrackerSections
import dagger.Reusable

/**
 * Helps track page hits in the settings.
 */
@Reusable
class SettingsTrackerHelper(private val tracker: Tracker) {

    /**
     * Track `SETTINGS_OVERVIEW`.
     */
    fun trackSettingsOverview() {
        // Counted with the account independent tracker, so the hit carries no account.
        tracker.callAccountIndependentTracker(MailTrackerSections.SETTINGS_OVERVIEW)
    }
}
