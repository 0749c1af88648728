package com.meltarix.portal.android.mail.tracking

/**
 * The account's consent to each kind of tracking.
 */
data class TrackingPermissions(
    val isBrainTrackingAllowed: Boolean,
    val isTGPTrackingAllowed: Boolean
)
