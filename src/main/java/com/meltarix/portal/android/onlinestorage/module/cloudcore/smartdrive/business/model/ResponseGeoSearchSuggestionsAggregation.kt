package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

/**
 * The places that match a geo search, per level, with their numbers of resources.
 */
data class ResponseGeoSearchSuggestionsAggregation(
    val countryQuery: List<OsmLocationAndCount>,
    val cityQuery: List<OsmLocationAndCount>,
    val suburbQuery: List<OsmLocationAndCount>,
    val streetQuery: List<OsmLocationAndCount>,
    val stateQuery: List<OsmLocationAndCount>
)
