package com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Information of a timeline monitoring entry.
 */
@Keep
data class TimelineInfo(
    @get:JsonProperty("numberOfPagesLoaded")
    val numberOfPagesLoaded: Int,

    @get:JsonProperty("totalNumberOfPhotos")
    val totalNumberOfPhotos: Int,

    @get:JsonProperty("numberTimesFastScrollUsed")
    val numberTimesFastScrollUsed: Int,

    @get:JsonProperty("initialLoadingTimeMillis")
    val initialLoadingTimeMillis: Long,

    @get:JsonProperty("onWifi")
    val onWifi: Boolean
)
