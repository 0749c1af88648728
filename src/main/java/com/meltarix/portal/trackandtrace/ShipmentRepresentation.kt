package com.meltarix.portal.trackandtrace

/**
 * One shipment as displayed; the tracking steps carry their dates already formatted.
 */
data class ShipmentRepresentation(
    val carrier: String?,
    val shipmentDescription: String?,
    val carrierSupported: Boolean,
    val trackingGenericUrl: String?,
    val trackingCustomUrl: String?,
    val trackingState: String?,
    val trackingStateDetailed: String?,
    val trackingHistory: List<TrackingStepRepresentation>?
)
