package com.meltarix.portal.cocosconfig.faq

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One question of the FAQ: its title and the link it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FAQJson(
    @param:JsonProperty("title") val title: String? = null,
    @param:JsonProperty("action") val action: String? = null
)
