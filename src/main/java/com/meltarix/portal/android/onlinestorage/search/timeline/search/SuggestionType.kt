/*
 * Lists the suggestion kinds and maps the field name a geo aggregation is queried by back to its
 * kind.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

/**
 * Kind of a timeline search suggestion. Only geo and text suggestions are worth keeping in the
 * search history; the fixed "all" entries are added to every list anyway.
 */
enum class SuggestionType(val keepInHistory: Boolean, private val geoIdName: String? = null) {
    COUNTRY_NAME(true, "countryIdName"),
    STATE_NAME(true, "stateIdName"),
    CITY_NAME(true, "cityIdName"),
    STREET_NAME(true, "streetIdName"),
    SUBURB_NAME(true, "suburbIdName"),
    GEO_MIXED(true),
    TEXT_SEARCH(true),
    ALL_PHOTOS(false),
    ALL_VIDEOS(false),
    ALL(false);

    /**
     * Only the five kinds with a field name can be found, so "cityIdName" gives CITY_NAME, while
     * GEO_MIXED, TEXT_SEARCH and the ALL kinds are never returned; any other name throws.
     */
    companion object {
        /**
         * The type for an aggregation's geo id field name, as requested in the suggestions query.
         */
        @JvmStatic
        fun fromGeoIdName(geoIdName: String): SuggestionType =
            values().firstOrNull { it.geoIdName == geoIdName }
                ?: throw IllegalArgumentException("unknown geo id name $geoIdName")
    }
}
