package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.facets

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * The facet queries of the geo suggestions, one per level; the answer uses the same names.
 */
data class GeoSuggestionsMultiFacetBody(
    @JsonProperty("countryQuery") val countryQuery: FacetBody,
    @JsonProperty("stateQuery") val stateQuery: FacetBody,
    @JsonProperty("cityQuery") val cityQuery: FacetBody,
    @JsonProperty("suburbQuery") val suburbQuery: FacetBody,
    @JsonProperty("streetQuery") val streetQuery: FacetBody
) : Serializable
