package com.meltarix.portal.ads

/**
 * A banner placement: the network serving it, its id there, and the chance (0 to 1) it is shown.
 */
data class AdPlacement(
    val adNetworkType: AdNetworkType,
    val placementId: String,
    val probability: Float
)
