package com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Counters of one timeline screen's life, collected while it is shown and sent when it goes away.
 */
@Parcelize
data class TimelineMonitoringRawData(
    var numberOfPagesLoaded: Int = 0,
    var totalNumberOfPhotos: Int = 0,
    var numberTimesFastScrollUsed: Int = 0
) : Parcelable
