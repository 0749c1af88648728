/*
 * Maps the endpoint's JSON reply; formatResponse reads only result, which must equal "created" for
 * success.
 */
package com.meltarix.portal.android.remotelogger

import com.fasterxml.jackson.annotation.JsonProperty

data class RemoteLoggerResponse(
    @JsonProperty("result") val result: String,
    @JsonProperty("_index") val index: String,
    @JsonProperty("_type") val type: String,
    @JsonProperty("_id") val id: String,
    @JsonProperty("_version") val version: Int
)
