package com.meltarix.portal.android.onlinestorage.upselling

/**
 * Sealed class defining supported entry points for in-app purchase (IAP) upselling.
 * Each entry point holds its own iap identifier that is used in conjunction with the
 * server side configuration to determine if that entry point should be visible or not.
 *
 * @property iapIdentifier the parameters are used to identify the hot spot for showing or
 * hiding it in the frontend via portal config.
 */
sealed class UpsellingEntryPoint {

    /**
     * Matched against the portal config to decide whether this hot spot is shown.
     */
    abstract val iapIdentifier: String

    /**
     * Null unless a subclass supplies one; the fixed entry points always do, a PCL entry point may
     * not.
     */
    open val campaign: String? = null

    data class AccountInfo(
        override val iapIdentifier: String = "cloud_profile",
        override val campaign: String = "premium_cloud_accountinfo"
    ) : UpsellingEntryPoint()

    data class Notification(
        override val iapIdentifier: String = "cloud_notification",
        override val campaign: String = "premium_cloud_notification"
    ) : UpsellingEntryPoint()

    data class UploadQueue(
        override val iapIdentifier: String = "cloud_upload_queue",
        override val campaign: String = "premium_cloud_queue"
    ) : UpsellingEntryPoint()

    // The campaign is only passed on to the IAP flow, it is not used for OTT upselling
    data class PclEntryPoint(
        override val iapIdentifier: String,
        override val campaign: String?
    ) : UpsellingEntryPoint()
}
