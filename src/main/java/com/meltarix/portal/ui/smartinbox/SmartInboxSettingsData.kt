/*
 * Holds the four SmartInbox permission states for the settings overview, each UNKNOWN until filled
 * from a list of PermissionData. A feature counts as enabled only when its state is VALID.
 */
package com.meltarix.portal.ui.smartinbox

import kotlin.jvm.JvmStatic

/**
 * Data class for the SmartInbox settings overview screen.
 */
data class SmartInboxSettingsData(
    var smartInbox: PermissionStatus = PermissionStatus.UNKNOWN,
    var optimizeQuality: PermissionStatus = PermissionStatus.UNKNOWN,
    var packageTracking: PermissionStatus = PermissionStatus.UNKNOWN,
    var smartAds: PermissionStatus = PermissionStatus.UNKNOWN
) {
    fun isSmartInboxFeatureEnabled() = smartInbox == PermissionStatus.VALID

    fun isPackageTrackingFeatureEnabled() = packageTracking == PermissionStatus.VALID

    fun isQualityOptimizationFeatureEnabled() = optimizeQuality == PermissionStatus.VALID

    fun isSmartAdsFeatureEnabled() = smartAds == PermissionStatus.VALID

    companion object {

        private const val SI_PERMISSION_VERSION_DEFAULT = "0"

        /**
         * Walks the list in order, so if a type appears twice the later entry wins. Types without
         * a field are ignored, and fields with no entry stay UNKNOWN.
         */
        @JvmStatic
        fun fromPermissionsList(listOfSmartInboxPermissions: List<PermissionData>): SmartInboxSettingsData {
            return SmartInboxSettingsData().apply {
                for (data in listOfSmartInboxPermissions) {
                    when (data.type) {
                        PermissionType.SI_SMART_INBOX -> smartInbox = data.state
                        PermissionType.SI_MANUAL -> optimizeQuality = data.state
                        PermissionType.SI_TRACK_AND_TRACE -> packageTracking = data.state
                        PermissionType.SI_INTEREST_BASED_ADS -> smartAds = data.state
                        else -> Unit
                    }
                }
            }
        }

        /**
         * Takes the version of the first SI_SMART_INBOX entry, and falls back to "0" when the list
         * is null or holds no such entry.
         */
        @JvmStatic
        fun getSmartInboxPermissionVersion(listOfPermissionData: List<PermissionData>?): String = listOfPermissionData
            ?.firstOrNull { it.type == PermissionType.SI_SMART_INBOX }
            ?.version ?: SI_PERMISSION_VERSION_DEFAULT
    }
}
