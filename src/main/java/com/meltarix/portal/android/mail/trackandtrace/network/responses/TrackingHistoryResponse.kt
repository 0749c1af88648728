/*
 * Jackson reads a shipment's tracking history into a list of steps, ignoring unknown fields. The
 * extension turns each step into a TrackingEntity row for the Tracking table. An empty list stands
 * for a shipment without steps.
 */
package com.meltarix.portal.android.mail.trackandtrace.network.responses

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.TrackingEntity

/**
 * The tracking steps of one shipment.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class TrackingHistoryResponse(
    @JsonProperty("trackingHistory") val trackingHistory: List<TrackingResponse> = emptyList()
)

/**
 * shipmentId comes from the caller, not from the step, so every stored step belongs to the
 * shipment whose history was requested. ShipmentWithTracking then finds it through that column.
 * Each step keeps its own id as primary key, so a step loaded again replaces its old row when
 * stored with replacement.
 */
fun TrackingResponse.mapToDatabaseEntity(shipmentId: String): TrackingEntity =
    TrackingEntity(
        id = id,
        shipmentId = shipmentId,
        carrier = carrier,
        trackingId = trackingId,
        timestamp = timestamp,
        country = country,
        location = location,
        carrierMessage = carrierMessage,
        commonMessage = commonMessage,
        trackingState = trackingState,
        trackingStateDetailed = trackingStateDetailed,
        estimatedDeliveryDate = estimatedDeliveryDate,
        estimatedDeliveryTimeFrom = estimatedDeliveryTimeFrom,
        estimatedDeliveryTimeTo = estimatedDeliveryTimeTo
    )
