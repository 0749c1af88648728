package com.meltarix.portal.android.inapppurchase.persistence.entities

/**
 * The campaign and variant an entry point is tracked under.
 */
data class TrackingInfo(
    var campaign: String?,
    var variant: String?
)
