package com.meltarix.portal.ads.inboxad

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

/**
 * Data class to hold the [InboxAdResponse] fields which represents the model sent from the SM-ADI for fetching
 * inbox ads
 *
 */
data class InboxAdResponse(
        @JsonProperty("position") val position: Int?,
        @JsonProperty("sender") val sender: String?,
        @JsonProperty("subject") val subject: String?,
        @JsonProperty("preview") val preview: String?,
        @JsonProperty("icons") val icons: Icons?,
        @JsonProperty("promotext") val promotext: String?,
        @JsonProperty("type") val type: String?,
        @JsonProperty("contentUrl") val contentUrl: String?,
        @JsonProperty("optoutUrl") val optoutUrl: String?,
        @JsonProperty("tracking") val tracking: Tracking?,
        @JsonProperty("targeting") val targeting: Map<String, String>?,

        @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
        @JsonProperty("expiresAt") val expiresAt: Date?,

        @JsonProperty("fallback") val fallback: InboxAdResponse?
)
