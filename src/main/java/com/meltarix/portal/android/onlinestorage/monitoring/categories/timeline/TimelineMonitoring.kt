/*
 * Records how a timeline screen was used. It copies the screen's counters, and on an io thread
 * turns them into TimelineInfo, wraps that in a monitoring context, stores the entry, and
 * schedules MonitoringLogWorker. Nothing is stored while the config has monitoring switched off.
 * Apart from JSON errors, failures are only dropped.
 */
package com.meltarix.portal.android.onlinestorage.monitoring.categories.timeline

import android.annotation.SuppressLint
import android.content.Context
import com.fasterxml.jackson.core.JsonProcessingException
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogWorker
import com.meltarix.portal.android.onlinestorage.monitoring.context.Category
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeLineLoadingTimeTracker
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Stores a monitoring entry about how a timeline screen was used and schedules its upload, while
 * monitoring is enabled in the config.
 */
class TimelineMonitoring(
    private val applicationContext: Context,
    private val monitoringContextProvider: MonitoringContextProvider,
    private val monitoringConfig: MonitoringConfig,
    private val monitoringLogStore: MonitoringLogStore,
    private val timelineRawDataToInfoConverter: TimelineRawDataToInfoConverter,
    private val timeLineLoadingTimeTracker: TimeLineLoadingTimeTracker
) {

    /**
     * The subscription is not kept, so a started recording cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    fun trackTimeline(rawData: TimelineMonitoringRawData) {
        // The counters are copied now; the screen may keep changing its instance.
        val data = rawData.copy()
        // All work, including the config check, runs later on the io scheduler, not on the calling
        // thread.
        Completable.fromAction {
            // The config is checked when the action runs. When monitoring is off, nothing is
            // stored, yet the success log still appears.
            if (monitoringConfig.isMonitoringEnabled()) {
                // The loading time is read from the tracker when the action runs, which may be
                // later than the call to trackTimeline.
                val info = timelineRawDataToInfoConverter.convert(data, timeLineLoadingTimeTracker.lastLoadingTimeMillis)
                val deviceClass = applicationContext.getString(R.string.cloud_device_class)
                val monitoringContext = monitoringContextProvider.getContextBuilder(deviceClass, info).build()
                // The entry is stored before the worker is scheduled, so the worker can find it.
                // If add throws, no work is scheduled.
                val monitoringUuId = monitoringLogStore.add(monitoringContext, Category.TIMELINE)
                // Work is scheduled for every entry; APPEND_OR_REPLACE keeps these calls from
                // starting parallel chains.
                MonitoringLogWorker.Enqueuer(applicationContext).enqueue()
                Timber.i("Just created a monitoring of timeline: $monitoringUuId")
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                Timber.i("timeline monitoring creation succeeded")
            }, {
                // Only serialization errors are reported as handled crashes; any other error is
                // dropped.
                if (it is JsonProcessingException) {
                    CrashInfo.submitHandledCrash(it)
                }
            })
    }
}
