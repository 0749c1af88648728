/*
 * Holds one search suggestion: name, type, count, optional address or geo-search data, and the
 * text shown to the user. The icon and deduplication info are derived values marked @JsonIgnore.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.search

import com.fasterxml.jackson.annotation.JsonIgnore
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.OsmAddress
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.GeoSearch

data class Suggestion(
    val name: String,
    val type: SuggestionType,
    val count: Int,
    val osmAddress: OsmAddress? = null,
    var displayName: String = name,
    val fromHistory: Boolean = false,
    val geoSearchByIds: List<GeoSearch>? = null
) {

    /**
     * Built once at construction from type, name and osmAddress, so later changes to displayName
     * do not alter it.
     */
    @JsonIgnore
    val deduplicationInfo = SuggestionsDeduplicationInfo(type, name, osmAddress)

    fun keepInHistory(): Boolean {
        return type.keepInHistory
    }

    @get:JsonIgnore
    val icon: Int
        get() {
            // History entries always get the restore icon, whatever their type. The four listed
            // types return 0 instead of a drawable id.
            return if (fromHistory) {
                R.drawable.cloud_ic_restore
            } else when (type) {
                SuggestionType.COUNTRY_NAME -> R.drawable.cloud_ic_country
                SuggestionType.STATE_NAME -> R.drawable.cloud_ic_state
                SuggestionType.CITY_NAME -> R.drawable.cloud_ic_city
                SuggestionType.ALL_VIDEOS,
                SuggestionType.ALL_PHOTOS,
                SuggestionType.ALL,
                SuggestionType.TEXT_SEARCH -> 0
                else -> R.drawable.cloud_ic_location
            }
        }

    /**
     * Only displayName changes; name stays as it was given.
     */
    fun uniquifyDisplayName() {
        displayName = deduplicationInfo.increaseNamePrecision()
    }
}
