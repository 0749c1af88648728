/*
 * Maps a JSON reply with two optional strings and a "features" map read into details.
 */
package com.meltarix.portal.network.responses

import com.fasterxml.jackson.annotation.JsonProperty

data class TracoResponse(
        @JsonProperty("tcstring") val tcString: String?,
        @JsonProperty("acstring") val acString: String?,
        @JsonProperty("features") val details : Map<String, Boolean>? = null,
)
