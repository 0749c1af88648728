package com.meltarix.portal.android.onlinestorage.preferences.help

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The help screen's configuration as the configuration service sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FaqCocosConfig(
    @JsonProperty("elements") val elements: List<FaqElement>? = null
)
