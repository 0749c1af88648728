/*
 * Holds one shipment for display: carrier, tracking links and states, last modification time and
 * its list of tracking events.
 */
package com.meltarix.portal.android.mail.trackandtrace

import java.util.Date

data class Shipment(
    val carrier: String?,
    val shipmentDescription: String?,
    val carrierSupported: Boolean,
    val trackingGenericUrl: String?,
    val trackingCustomUrl: String?,
    val trackingState: String?,
    val trackingStateDetailed: String?,
    val modificationTime: Date?,
    val trackingHistory: List<Tracking>?
)
