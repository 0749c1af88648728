package com.meltarix.portal.android.inapppurchase.tracking

/**
 * Extended tracking info, variant and campaign with optional additional tracking info.
 */
data class ExtendedTrackingInfo(
    val campaign: String? = null,
    val variant: String? = null,
    val totalPages: Int? = null,
    val selectedPage: Int? = null,
    val sku: String? = null,
    val errorType: String? = null
)
