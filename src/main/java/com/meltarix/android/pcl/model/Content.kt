package com.meltarix.android.pcl.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The texts and images of a message in one language.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Content(
    @JsonProperty("language") val language: String,
    @JsonProperty("headline") val headline: String? = null,
    @JsonProperty("subtitle") val subtitle: String? = null,
    @JsonProperty("text") val text: String? = null,
    @JsonProperty("firstActionText") val firstActionText: String? = null,
    @JsonProperty("secondActionText") val secondActionText: String? = null,
    @JsonProperty("imageUrl") val imageUrl: String? = null,
    @JsonProperty("iconUrl") val iconUrl: String? = null,
    @JsonProperty("trackerSectionPrefix") val trackerSectionPrefix: String? = null
)
