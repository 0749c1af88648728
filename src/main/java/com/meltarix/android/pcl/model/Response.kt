/*
 * Describes one PCL message as Jackson maps it from JSON, with each property bound by explicit
 * name. Constructor defaults cover the optional fields: inactive state, unknown version, both
 * actions highlighted, not important and no content.
 */
package com.meltarix.android.pcl.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class Response(
    @JsonProperty("id") val id: String,
    @JsonProperty("type") val type: String,
    @JsonProperty("campaign") val campaign: String? = null,
    @JsonProperty("variant") val variant: String? = null,
    @JsonProperty("validFrom") val validFrom: String,
    @JsonProperty("validUntil") val validUntil: String,
    @JsonProperty("activeState") val activeState: ActiveState = ActiveState.INACTIVE,
    @JsonProperty("version") val version: Version = Version.UNKNOWN,
    @JsonProperty("showNewBadge") val showNewBadge: Boolean = false,
    @JsonProperty("firstAction") val firstAction: String? = null,
    @JsonProperty("secondAction") val secondAction: String? = null,
    @JsonProperty("firstActionHighlighted") val firstActionHighlighted: Boolean = true,
    @JsonProperty("secondActionHighlighted") val secondActionHighlighted: Boolean = true,
    @JsonProperty("important") val important: Boolean = false,
    @JsonProperty("displayFilter") val displayFilterNode: JsonNode? = null,
    @JsonProperty("content") val content: List<Content> = emptyList(),
    @JsonProperty("tag") val tag: String? = null
) {
    /**
     * The display filter is kept as a raw JSON node. This property renders it back to a JSON
     * string, or to null when it is absent, and is computed once at construction.
     */
    val displayFilterValue: String? = displayFilterNode?.toString()
}
