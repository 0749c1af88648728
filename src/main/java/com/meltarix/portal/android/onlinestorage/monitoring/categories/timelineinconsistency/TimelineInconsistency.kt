/*
 * Holds one timeline inconsistency report for JSON serialization: its location, three counts, and
 * a derived difference that Jackson writes too.
 */
package com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class TimelineInconsistency(
    @get:JsonProperty("location")
    val location: String,

    @get:JsonProperty("searchResultsCount")
    val searchResultsCount: Int,

    @get:JsonProperty("facetValuesSum")
    val facetValuesSum: Int,

    @get:JsonProperty("facetKeysCount")
    val facetKeysCount: Int
) {
    /**
     * Computed once at construction; 120 search results against facet values summing to 115 gives
     * 5.
     */
    @get:JsonProperty("searchVsFacetsDiff")
    val diff: Int = searchResultsCount - facetValuesSum

    companion object {
        const val EXPERIMENTAL_MEMORY: String = "EXPERIMENTAL_MEMORY"
        const val EXPERIMENTAL_PERSISTED: String = "EXPERIMENTAL_PERSISTED"
        const val STABLE: String = "STABLE"
    }
}
