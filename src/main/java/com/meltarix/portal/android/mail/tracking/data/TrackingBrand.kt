package com.meltarix.portal.android.mail.tracking.data

/**
 * The brand values of an account as the pixels send them: brand, country and the combined form
 * of both.
 */
data class TrackingBrand(
    val brand: String,
    val country: String,
    val combinedBrand: String
)
