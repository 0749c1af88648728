/*
 * Turns a TimelineInconsistency into a stored monitoring entry, on the caller's thread. It builds
 * a context from the device class string resource and the report. It then adds that context to the
 * log store under the timeline inconsistency category and enqueues the log worker.
 */
package com.meltarix.portal.android.onlinestorage.monitoring.categories.timelineinconsistency

import android.content.Context
import com.fasterxml.jackson.core.JsonProcessingException
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogWorker
import com.meltarix.portal.android.onlinestorage.monitoring.context.Category
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider
import timber.log.Timber

class TimelineInconsistencyMonitoring(
    private val applicationContext: Context,
    private val monitoringContextProvider: MonitoringContextProvider,
    private val monitoringConfig: MonitoringConfig,
    private val monitoringLogStore: MonitoringLogStore
) {
    fun track(inconsistency: TimelineInconsistency) {
        // When monitoring is disabled the call returns without reading the resource or touching
        // the store.
        if (monitoringConfig.isMonitoringEnabled()) {
            val deviceClass = applicationContext.getString(R.string.cloud_device_class)
            val monitoringContext = monitoringContextProvider.getContextBuilder(deviceClass, inconsistency).build()

            // Context building sits outside this try, so its failures reach the caller. Inside, a
            // JsonProcessingException skips the enqueue, so the worker is only scheduled after a
            // successful add.
            try {
                val monitoringUuId = monitoringLogStore.add(monitoringContext, Category.TIMELINE_INCONSISTENCY)
                MonitoringLogWorker.Enqueuer(applicationContext).enqueue()

                Timber.i("Just created a monitoring of timelineInconsistency: $monitoringUuId")
            } catch (e: JsonProcessingException) {
                CrashInfo.submitHandledCrash(e)
                Timber.e(e, "timeline inconsistency monitoring creation failed")
            }
        }
    }
}
