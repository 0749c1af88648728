/*
 * Maps a numeric brand value to brand-specific string resource IDs for the SmartInbox settings
 * links, and to a brand name. Brands 0 and 5 share the GMX resources and 1 uses the WEBDE ones.
 * Any other value yields -1 from the URL getters and "UNKNOWN" from getBrandString. -1 is not a
 * resource ID, so callers need to check for it before resolving.
 */
package com.meltarix.portal.ui.smartinbox

import de.web.mobile.android.mail.R

class SmartInboxSettingsHelper(private val brand: Int) {
    /**
     * Returns a string resource ID, not the URL text itself; the caller resolves it, for example
     * through getString.
     */
    fun getSmartAdUrl(): Int {
        return when (brand) {
            0 -> R.string.smart_inbox_settings_ads_GMX
            1 -> R.string.smart_inbox_settings_ads_WEBDE
            5 -> R.string.smart_inbox_settings_ads_GMX
            else -> -1
        }
    }

    fun getSmartInboxUrl(): Int {
        return when (brand) {
            0 -> R.string.smart_inbox_settings_smart_inbox_GMX
            1 -> R.string.smart_inbox_settings_smart_inbox_WEBDE
            5 -> R.string.smart_inbox_settings_smart_inbox_GMX
            else -> -1
        }
    }

    fun getQualityUrl(): Int {
        return when (brand) {
            0 -> R.string.smart_inbox_settings_quality_GMX
            1 -> R.string.smart_inbox_settings_quality_WEBDE
            5 -> R.string.smart_inbox_settings_quality_GMX
            else -> -1
        }
    }

    /**
     * A computed property, evaluated from brand on each read like the other getters.
     */
    val privacyUrl: Int
        get() {
            return when (brand) {
                0 -> R.string.smart_inbox_track_and_trace_privacy_url_GMX
                1 -> R.string.smart_inbox_track_and_trace_privacy_url_WEBDE
                5 -> R.string.smart_inbox_track_and_trace_privacy_url_GMX
                else -> -1
            }
        }

    val informationUrl: Int
        get() {
            return when (brand) {
                0 -> R.string.smart_inbox_info_url_GMX
                1 -> R.string.smart_inbox_info_url_WEBDE
                5 -> R.string.smart_inbox_info_url_GMX
                else -> -1
            }
        }

    fun getBrandString(): String {
        return when (brand) {
            0 -> "GMX"
            1 -> "WEB.DE"
            5 -> "GMX"
            else -> "UNKNOWN"
        }
    }

    companion object {
        @JvmField
        val SI_PERMISSION_VERSION_INT = 102000

        @JvmField
        val SI_MANUAL_PERMISSION_VERSION_INT = 100030

        @JvmField
        val SI_TRACK_AND_TRACE_VERSION_INT = 100030

        @JvmField
        val SI_INTEREST_BASED_ADS = 101000
    }
}
