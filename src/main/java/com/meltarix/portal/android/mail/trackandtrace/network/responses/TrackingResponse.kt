package com.meltarix.portal.android.mail.trackandtrace.network.responses

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * Server representation of information about tracked shipment.
 */
@Keep
data class TrackingResponse(
    @JsonProperty("id") val id: String,
    @JsonProperty("carrier") val carrier: String?,
    @JsonProperty("trackingId") val trackingId: String?,
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timezone = "UTC")
    @JsonProperty("timestamp") val timestamp: Date?,
    @JsonProperty("country") val country: String?,
    @JsonProperty("location") val location: String?,
    @JsonProperty("carrierMessage") val carrierMessage: String?,
    @JsonProperty("commonMessage") val commonMessage: String?,
    @JsonProperty("trackingState") val trackingState: String?,
    @JsonProperty("trackingStateDetailed") val trackingStateDetailed: String?,
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    @JsonProperty("estimatedDeliveryDate") val estimatedDeliveryDate: Date?,
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timezone = "UTC")
    @JsonProperty("estimatedDeliveryTimeFrom") val estimatedDeliveryTimeFrom: Date?,
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timezone = "UTC")
    @JsonProperty("estimatedDeliveryTimeTo") val estimatedDeliveryTimeTo: Date?
)
