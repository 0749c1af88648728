/*
 * Jackson reads one shipment of the service's JSON into this class, ignoring fields it does not
 * know. The extension then copies it into a Room ShipmentEntity for an account. The response has
 * no account, so the caller must supply accountUid.
 */
package com.meltarix.portal.android.mail.trackandtrace.network.responses

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.ShipmentEntity

import java.util.Date

/**
 * A shipment of an order as the track and trace service sends it.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class ShipmentResponse(
    @JsonProperty("shipmentId") val shipmentId: String,
    @JsonProperty("carrier") val carrier: String?,
    @JsonProperty("trackingId") val trackingId: String?,
    @JsonProperty("trackingState") val trackingState: String?,
    @JsonProperty("trackingStateDetailed") val trackingStateDetailed: String?,
    @JsonProperty("trackingMessageShort") val trackingMessageShort: String?,
    @JsonProperty("trackingMessageCarrier") val trackingMessageCarrier: String?,
    @JsonProperty("description") val description: String?,
    @JsonProperty("manualStateChange") val manualStateChange: Boolean = false,
    @JsonProperty("carrierSupported") val carrierSupported: Boolean = false,
    @JsonProperty("trackingGenericUrl") val trackingGenericUrl: String?,
    @JsonProperty("trackingCustomUrl") val trackingCustomUrl: String?,
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timezone = "UTC")
    @JsonProperty("modificationTime") val modificationTime: Date?
)

/**
 * Copies every field one to one and adds the account the orders were loaded for. Nullable fields
 * stay null, and modificationTime keeps the instant parsed in UTC. The result has the same
 * shipmentId, so storing it over an existing row gives the latest tracking state under that key.
 */
fun ShipmentResponse.mapToDatabaseEntity(accountUid: String): ShipmentEntity =
    ShipmentEntity(
        shipmentId = shipmentId,
        accountUid = accountUid,
        carrier = carrier,
        trackingId = trackingId,
        trackingState = trackingState,
        trackingStateDetailed = trackingStateDetailed,
        trackingMessageShort = trackingMessageShort,
        trackingMessageCarrier = trackingMessageCarrier,
        description = description,
        manualStateChange = manualStateChange,
        carrierSupported = carrierSupported,
        trackingGenericUrl = trackingGenericUrl,
        trackingCustomUrl = trackingCustomUrl,
        modificationTime = modificationTime
    )
