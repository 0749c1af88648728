/*
 * Wraps the single "ui:geo" object of a geo answer; uiGeo stays null when the server sends no such
 * key, and any other keys are ignored.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer to a request for the geo data of one resource.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseResourceGeo {
    @JsonProperty("ui:geo")
    var uiGeo: UiGeo? = null
}
