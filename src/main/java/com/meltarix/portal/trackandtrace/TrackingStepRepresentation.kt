/*
 * Holds one carrier tracking event as a value; every field is nullable, and only the timestamp is
 * parsed into a Date.
 */
package com.meltarix.portal.trackandtrace

import java.util.Date

data class TrackingStepRepresentation(
    val carrierTimestamp: Date?,
    val carrierMessage: String?,
    val trackingState: String?,
    val trackingStateDetailed: String?,
    val carrierTrackingLocation: String?,
    val carrierTrackingCountry: String?,
    val estimatedDeliveryDate: String?,
    val estimatedDeliveryTimeFrom: String?,
    val estimatedDeliveryTimeTo: String?
)
