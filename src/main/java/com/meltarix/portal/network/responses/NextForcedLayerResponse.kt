package com.meltarix.portal.network.responses

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Representation class for reply containing the next forced layer
 *
 * @param nextShowLayer Asset name with the next forced layer
 */
data class NextForcedLayerResponse(@JsonProperty(value = "nextShowLayer") val nextShowLayer: String?)
