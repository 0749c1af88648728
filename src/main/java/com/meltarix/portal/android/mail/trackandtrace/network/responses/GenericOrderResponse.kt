/*
 * Turns a track and trace order received as JSON into the app's two database records. Jackson
 * ignores unknown fields and reads the two timestamps as UTC strings with milliseconds. Both
 * mapping functions give each record the same id, the order id, and the account uid the caller
 * passes in. The meta mapping expects an order of type "mail" to carry at least one mail, because
 * first() throws NoSuchElementException when the list is empty. Any other type uses the order's
 * own id as its reference.
 */
package com.meltarix.portal.android.mail.trackandtrace.network.responses

import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderMetaEntity
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * An order as the track and trace service sends it: either a real order with its shipments
 * (type "order") or a single shopping mail (type "mail").
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
data class GenericOrderResponse(
    @JsonProperty("genericOrderId") val genericOrderId: String,
    @JsonProperty("type") val type: String,
    @JsonProperty("source") val source: String?,
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timezone = "UTC")
    @JsonProperty("creationTime") val creationTime: Date,
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timezone = "UTC")
    @JsonProperty("modificationTime") val modificationTime: Date?,
    @JsonProperty("description") val description: String?,
    @JsonProperty("unreadMailsCount") val unreadMailsCount: Int = 0,
    @JsonProperty("mails") val mails: List<MailResponse> = emptyList(),
    @JsonProperty("shipments") val shipments: List<ShipmentResponse> = emptyList()
)


/**
 * Keeps only the ids of the nested mails and shipments, in the order the response lists them, so
 * mails m1 and m2 become mailIds [m1, m2]. The order type is not stored here; only the meta entity
 * records it.
 */
fun GenericOrderResponse.mapToDatabaseEntity(accountUid: String): GenericOrderEntity =
    GenericOrderEntity(
        id = genericOrderId,
        accountUid = accountUid,
        source = source,
        creationTime = creationTime,
        modificationTime = modificationTime,
        description = description,
        unreadMailsCount = unreadMailsCount,
        mailIds = mails.map { it.mailId },
        shipmentIds = shipments.map { it.shipmentId }
    )

/**
 * Maps a server [GenericOrderResponse] to database entity [GenericOrderMetaEntity].
 */
fun GenericOrderResponse.mapToGenericOrderMetaEntity(accountUid: String): GenericOrderMetaEntity =
    GenericOrderMetaEntity(
        id = genericOrderId,
        accountUid = accountUid,
        type = type,
        referenceId = if (type == "mail") mails.first().mailId else genericOrderId,
        modificationTime = modificationTime
    )
