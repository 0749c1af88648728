package com.meltarix.portal.cocosconfig.faq

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The FAQ remote config: the questions shown in help and feedback.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FAQConfigDocument(
    @param:JsonProperty("questions") val questions: List<FAQJson>? = null
)
