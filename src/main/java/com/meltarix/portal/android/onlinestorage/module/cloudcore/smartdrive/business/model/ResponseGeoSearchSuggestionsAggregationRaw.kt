/*
 * Jackson reads the five query results, each keeping only its "ui:geo" facet. Every field starts
 * as an empty Facets holding an empty map, so a query or facet missing from the answer reads as
 * empty, never null.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The multi-facet answer of the geo suggestions: per query, the "ui:geo" facets, which map an id
 * name to the JSON of each place and its count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseGeoSearchSuggestionsAggregationRaw {
    @JsonProperty("countryQuery")
    var countryQuery: Facets = Facets()

    @JsonProperty("cityQuery")
    var cityQuery: Facets = Facets()

    @JsonProperty("suburbQuery")
    var suburbQuery: Facets = Facets()

    @JsonProperty("streetQuery")
    var streetQuery: Facets = Facets()

    @JsonProperty("stateQuery")
    var stateQuery: Facets = Facets()

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Facets {
        @JsonProperty("ui:geo")
        var uiGeo: Map<String, Map<String, ResponseCount>> = emptyMap()
    }
}
