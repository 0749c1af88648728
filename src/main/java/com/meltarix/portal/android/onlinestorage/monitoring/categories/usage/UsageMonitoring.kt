/*
 * Records a usage event at a given Location as a monitoring log entry. It builds a context from
 * the device class and a UsageInfo, stores it under the usage category, then enqueues the log
 * worker. Unlike the timeline path, the work runs on the RxJava io scheduler rather than the
 * caller's thread.
 */
package com.meltarix.portal.android.onlinestorage.monitoring.categories.usage

import android.annotation.SuppressLint
import android.content.Context
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.core.JsonProcessingException
import com.meltarix.portal.android.onlinestorage.config.MonitoringConfig
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogWorker
import com.meltarix.portal.android.onlinestorage.monitoring.context.Category
import com.meltarix.portal.android.onlinestorage.monitoring.context.MonitoringContextProvider
import dagger.Reusable
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

@Reusable
@SuppressWarnings("TooGenericExceptionCaught")
class UsageMonitoring(
    private val applicationContext: Context,
    private val monitoringContextProvider: MonitoringContextProvider,
    private val monitoringConfig: MonitoringConfig,
    private val monitoringLogStore: MonitoringLogStore
) {

    @SuppressLint("CheckResult")
    fun trackUsage(location: Location) {
        // trackUsage returns at once; the subscription is discarded, so the work cannot be
        // cancelled and the caller never learns the outcome.
        Completable.fromAction {
            // The config check runs inside the action, so it too happens on the io thread.
            if (monitoringConfig.isMonitoringEnabled()) {
                val usageInfo = UsageInfo(location)
                val deviceClass = applicationContext.getString(R.string.cloud_device_class)
                val monitoringContext = monitoringContextProvider.getContextBuilder(deviceClass, usageInfo).build()
                val monitoringUuId = monitoringLogStore.add(monitoringContext, Category.USAGE)
                MonitoringLogWorker.Enqueuer(applicationContext).enqueue()

                Timber.i("Just created a monitoring of usage: $monitoringUuId")
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                Timber.i("usage monitoring creation succeeded")
            }, {
                if (it is JsonProcessingException) {
                    CrashInfo.submitHandledCrash(it)
                }
            })
    }

    enum class Location(
        @get:JsonValue
        val value: String
    ) {
        BACKUP("Backup"),
        APPLICATION_VISIBLE("ApplicationVisible")
    }
}
