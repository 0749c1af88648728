/*
 * Parcelable value holding the filter that buildTimelineQuery reads; the defaults give an
 * unrestricted search over both photos and videos.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Filter of a timeline search: media type, year range, a free search term and geo restrictions
 * either by name or by location ids. A null field does not restrict the search.
 */
@Parcelize
data class TimelineSearchParams(
    val mType: SearchMediaType = SearchMediaType.ALL,
    val fromYear: Int? = null,
    val toYear: Int? = null,
    val searchTerm: String? = null,
    val geoSearchByText: String? = null,
    val geoSearchByIds: List<GeoSearch>? = null
) : Parcelable {

    /**
     * Shortcut that filters by media type only and keeps the defaults for all other fields.
     */
    constructor(type: SearchMediaType) : this(mType = type)
}
