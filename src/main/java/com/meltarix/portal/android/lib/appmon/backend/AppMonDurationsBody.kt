package com.meltarix.portal.android.lib.appmon.backend

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The body of a measurement report.
 */
data class AppMonDurationsBody(
    @JsonProperty("bucket") val bucket: String,
    @JsonProperty("durations") val durations: Map<String, Long>,
    @JsonProperty("properties") val properties: Map<String, String>
)
