/*
 * Jackson reads the address parts, ignoring unknown fields, and a missing part stays null;
 * toString joins the parts present from street out to country, so only a city X and country Y give
 * "X, Y".
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The address parts of a place, as the geo index names them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OsmAddress(
    @JsonProperty("street") val street: String? = null,
    @JsonProperty("suburb") val suburb: String? = null,
    @JsonProperty("city") val city: String? = null,
    @JsonProperty("state") val state: String? = null,
    @JsonProperty("country") val country: String? = null
) {
    override fun toString(): String = listOfNotNull(street, suburb, city, state, country).joinToString(", ")
}
