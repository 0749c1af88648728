/*
 * A single check combining the backend's support flag with the carrier name.
 */
package com.meltarix.portal.trackandtrace

/**
 * Whether the app can show a shipment's carrier (logo, status, tracking history): the backend marks
 * the carriers it tracks, and a carrier without a name cannot be shown.
 */
object SupportedCarrierDetector {

    /**
     * Blank names count as missing: carrier " " with the flag set gives false.
     */
    @JvmStatic
    fun isKnownSupportedCarrier(carrier: String?, carrierSupported: Boolean): Boolean =
        carrierSupported && !carrier.isNullOrBlank()
}
