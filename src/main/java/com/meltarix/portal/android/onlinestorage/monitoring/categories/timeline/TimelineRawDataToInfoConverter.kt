/*
 * Builds the TimelineInfo that is sent from a screen's counters and the measured loading time.
 */
package com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline

import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils

/**
 * Turns a timeline screen's counters into the information that is sent, adding the network the
 * device is on.
 */
class TimelineRawDataToInfoConverter(private val networkUtils: NetworkUtils) {

    /**
     * The counters are copied unchanged, and onWifi reflects the network at the time of
     * conversion, not while the screen was shown.
     */
    fun convert(rawData: TimelineMonitoringRawData, initialLoadingTimeMillis: Long) = TimelineInfo(
        numberOfPagesLoaded = rawData.numberOfPagesLoaded,
        totalNumberOfPhotos = rawData.totalNumberOfPhotos,
        numberTimesFastScrollUsed = rawData.numberTimesFastScrollUsed,
        initialLoadingTimeMillis = initialLoadingTimeMillis,
        onWifi = networkUtils.hasActiveWifiConnection()
    )
}
