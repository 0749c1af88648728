package com.meltarix.portal.android.onlinestorage.monitoring.categories.usage

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Information of a usage monitoring entry: where the cloud was used.
 */
@Keep
data class UsageInfo(
    @get:JsonProperty("location")
    val location: UsageMonitoring.Location
)
