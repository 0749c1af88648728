package com.meltarix.portal.android.onlinestorage.preferences.help

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One frequently asked question of the help screen: its title, an optional subtitle and the link
 * that answers it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FaqElement(
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("subtitle") val subtitle: String? = null,
    @JsonProperty("action") val action: String? = null
)
