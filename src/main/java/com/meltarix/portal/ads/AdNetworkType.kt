/*
 * Names the ad networks a placement can use; ADITION is the only one, and AdPlacementProvider
 * always picks it.
 */
package com.meltarix.portal.ads

/**
 * The ad network that serves a placement.
 */
enum class AdNetworkType {
    ADITION
}
