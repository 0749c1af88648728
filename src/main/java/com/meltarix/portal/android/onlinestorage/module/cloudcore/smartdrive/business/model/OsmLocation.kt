package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A place of the geo index: its id, its name and its address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class OsmLocation(
    @JsonProperty("id") val id: String = "",
    @JsonProperty("name") val name: String = "",
    @JsonProperty("address") val address: OsmAddress? = null
)
