/*
 * Keeps per-header display counts in a private SharedPreferences file, with one int key per
 * counted event. Callers bump a count with an increment method and read it back with the matching
 * getter; a key that was never written reads as 0.
 */
package com.meltarix.portal.smartinbox

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import timber.log.Timber

private const val SMART_INBOX_VIEW_COUNTER_PREFERENCES = "SmartInboxViewCounter"
private const val PREF_SOCIAL_MEDIA_HEADER_SHOWN_COUNT = "SocialMediaHeaderShownCount"
private const val PREF_ENERGY_HEADER_SHOWN_COUNT = "EnergyHeaderShownCount"
private const val PREF_NEWSLETTER_HEADER_SHOWN_COUNT = "NewsletterHeaderShownCount"
private const val PREF_TRACK_AND_TRACE_SMARTSERVICE_SHOWN_COUNT = "TrackAndTraceSmartServiceShownCount"
private const val PREF_TRACK_AND_TRACE_MYORDERS_SHOWN_COUNT = "TrackAndTraceMyOrdersShownCount"

class SmartInboxViewCounter(private val preferences: SharedPreferences) {
    constructor(context: Context):
            this(context.getSharedPreferences(SMART_INBOX_VIEW_COUNTER_PREFERENCES, Context.MODE_PRIVATE))

    /**
     * Only SOCIAL_MEDIA and NEWSLETTER are counted here; any other type, ENERGY included, just
     * logs a warning, and the energy and track-and-trace counts go through their own methods.
     */
    fun increment(smartHeaderType: SmartHeaderType) {
        when(smartHeaderType) {
            SmartHeaderType.SOCIAL_MEDIA -> incrementCount(PREF_SOCIAL_MEDIA_HEADER_SHOWN_COUNT)
            SmartHeaderType.NEWSLETTER -> incrementCount(PREF_NEWSLETTER_HEADER_SHOWN_COUNT)
            else -> Timber.w("Unknown type %s - cannot increment counter", smartHeaderType)
        }
    }
    fun incrementEnergyHeaderShown() = incrementCount(PREF_ENERGY_HEADER_SHOWN_COUNT)
    fun incrementTrackAndTraceSmartServiceShown() = incrementCount(PREF_TRACK_AND_TRACE_SMARTSERVICE_SHOWN_COUNT)
    fun incrementTrackAndTraceMyOrdersShownCount() = incrementCount(PREF_TRACK_AND_TRACE_MYORDERS_SHOWN_COUNT)

    fun getSocialMediaHeaderShownCount() = getCount(PREF_SOCIAL_MEDIA_HEADER_SHOWN_COUNT)

    /**
     * Reads the stored value, defaulting to 0, and writes it back plus one, so the first call on a
     * fresh key stores 1 and the next stores 2; androidx edit applies the change asynchronously
     * rather than committing it.
     */
    private fun incrementCount(eventCounterToIncrement: String) {
        preferences.edit {
            putInt(eventCounterToIncrement, preferences.getInt(eventCounterToIncrement, 0) + 1)
        }
    }

    fun getEnergyHeaderShownCount() = getCount(PREF_ENERGY_HEADER_SHOWN_COUNT)
    fun getNewsletterHeaderShownCount() = getCount(PREF_NEWSLETTER_HEADER_SHOWN_COUNT)
    fun getTrackAndTraceSmartServiceShownCount() = getCount(PREF_TRACK_AND_TRACE_SMARTSERVICE_SHOWN_COUNT)
    fun getTrackAndTraceMyOrdersShownCount() = getCount(PREF_TRACK_AND_TRACE_MYORDERS_SHOWN_COUNT)

    private fun getCount(eventCounter: String) : Int = preferences.getInt(eventCounter, 0)
}
