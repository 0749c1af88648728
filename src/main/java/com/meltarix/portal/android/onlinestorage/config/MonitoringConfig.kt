/*
 * Keeps a single on/off monitoring flag in the shared application preferences file. Switching it
 * off also cancels the monitoring log worker and clears the log store, while switching it on only
 * writes the flag.
 */
package com.meltarix.portal.android.onlinestorage.config

import android.content.Context
import android.content.SharedPreferences
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogStore
import com.meltarix.portal.android.onlinestorage.monitoring.MonitoringLogWorker

/**
 * Class represents and holds the properties that will be used in the monitoring system.
 */
class MonitoringConfig(val context: Context, private val monitoringLogStore: MonitoringLogStore) {

    /**
     * Opened lazily on first access, so constructing this class does not touch the preferences
     * file.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(AppSettingsPreferences.APPLICATION_PREFERENCES, Context.MODE_PRIVATE)
    }

    /**
     * Defaults to false, so monitoring stays off until enableMonitoring(true) has been stored.
     */
    fun isMonitoringEnabled(): Boolean = preferences.getBoolean(KEY_IS_MONITORING_ENABLED, false)

    fun enableMonitoring(isMonitoringEnabled: Boolean) {
        preferences.edit().putBoolean(KEY_IS_MONITORING_ENABLED, isMonitoringEnabled).apply()

        // Only disabling has side effects: queued log work is cancelled and stored logs are
        // cleared.
        if (!isMonitoringEnabled) {
            MonitoringLogWorker.Enqueuer(context).cancel()
            monitoringLogStore.clearAll()
        }
    }

    companion object {
        private const val KEY_IS_MONITORING_ENABLED = "monitoring.isMonitoringEnabled"
    }
}
