package com.meltarix.portal.android.mail.trackandtrace

import java.util.Date

/**
 * Contains all data belonging to the tracking section of a shipment.
 */
data class Tracking(
    val carrierTimestamp: Date?,
    val carrierMessage: String?,
    val trackingState: String?,
    val trackingStateDetailed: String?,
    val carrierTrackingLocation: String?,
    val carrierTrackingCountry: String?,
    val estimatedDeliveryDate: Date?,
    val estimatedDeliveryTimeFrom: Date?,
    val estimatedDeliveryTimeTo: Date?
)
