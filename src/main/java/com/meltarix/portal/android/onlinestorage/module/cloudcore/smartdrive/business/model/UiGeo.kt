package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The "ui:geo" namespace of a resource: the place where a photo was taken.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UiGeo(
    @JsonProperty("countryName") val countryName: String? = null,
    @JsonProperty("stateName") val stateName: String? = null,
    @JsonProperty("cityName") val cityName: String? = null,
    @JsonProperty("suburbName") val suburbName: String? = null,
    @JsonProperty("streetName") val streetName: String? = null
)
