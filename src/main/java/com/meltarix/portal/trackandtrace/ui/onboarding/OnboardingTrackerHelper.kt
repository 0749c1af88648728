/*
 * Sends wizard tracking calls through a Tracker, building a page's section from a format and the
 * permission's section value, and giving the label for each permission.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.smartinbox.PermissionType

/**
 * Tracking of the permission wizard. The sections of a page are formats with the permission's
 * opt-in name in place of %s, e.g. "pi.smartinbox.wizard.%s.view" for the parcel tracking page gives
 * "pi.smartinbox.wizard.tntoptin.view"; the label names parcel tracking "shoppingoptin".
 */
class OnboardingTrackerHelper(private val tracker: Tracker) {

    /**
     * Fills the format's %s with the section value, wraps the result in a TrackerSection and
     * forwards it with the label, which may be null.
     */
    fun callTracker(accountId: Long, permissionType: PermissionType, sectionFormat: String, label: String?) {
        val section = TrackerSection(String.format(sectionFormat, getSectionValue(permissionType)))
        tracker.callTracker(accountId, section, label)
    }

    /**
     * For sections that do not depend on a permission; passed on unchanged.
     */
    fun callTracker(accountId: Long, trackerSection: TrackerSection, label: String?) {
        tracker.callTracker(accountId, trackerSection, label)
    }

    /**
     * The label equals the section value for every permission but parcel tracking, which gets its
     * own label constant.
     */
    fun getTrackingLabel(permissionType: PermissionType): String = when (permissionType) {
        PermissionType.SI_TRACK_AND_TRACE -> MailTrackerSections.SMART_INBOX_ONBOARDING_TRACKER_VALUE_TNT_LABEL
        else -> getSectionValue(permissionType)
    }

    /**
     * A when expression without else, so a new PermissionType must be given a value here.
     */
    private fun getSectionValue(permissionType: PermissionType): String = when (permissionType) {
        PermissionType.SI_SMART_INBOX -> MailTrackerSections.SMART_INBOX_ONBOARDING_TRACKER_VALUE_SMARTINBOX
        PermissionType.SI_TRACK_AND_TRACE -> MailTrackerSections.SMART_INBOX_ONBOARDING_TRACKER_VALUE_TNT
        PermissionType.SI_MANUAL -> MailTrackerSections.SMART_INBOX_ONBOARDING_TRACKER_VALUE_MANUAL
        PermissionType.SI_INTEREST_BASED_ADS -> MailTrackerSections.SMART_INBOX_ONBOARDING_TRACKER_VALUE_SMARTADS
    }
}
