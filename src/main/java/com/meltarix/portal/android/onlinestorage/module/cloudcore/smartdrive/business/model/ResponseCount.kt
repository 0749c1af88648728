package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The number of resources in one bucket of a facet answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ResponseCount(@JsonProperty("count") val count: Int = 0)
