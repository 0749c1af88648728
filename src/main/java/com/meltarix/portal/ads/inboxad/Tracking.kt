/*
 * Holds an inbox ad's tracking URLs as Jackson maps them; any of them may be null.
 */
package com.meltarix.portal.ads.inboxad

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty

data class Tracking(
    @JsonProperty("delete")
    val deleteUrl: String?,
    @JsonFormat(with = [JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY])
    @JsonProperty("display")
    val displayUrls: List<String>?,
    @JsonProperty("click")
    val clickUrl: String?
)
