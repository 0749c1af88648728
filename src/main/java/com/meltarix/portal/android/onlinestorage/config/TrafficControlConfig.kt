package com.meltarix.portal.android.onlinestorage.config

import android.content.Context
import android.content.SharedPreferences

/**
 * Configuration for traffic control (i.e. backoff).
 */
class TrafficControlConfig(
        context: Context
) {

    /**
     * Both limits are stored and returned in seconds.
     */
    companion object {
        private const val SETTING_MAXIMUM_HARD_BACKOFF_TIME = "traffic.control.max.hard.backoff.time.seconds"
        private const val SETTING_MAXIMUM_SOFT_BACKOFF_TIME = "traffic.control.max.soft.backoff.time.seconds"

        // 2 minutes by default
        const val CONFIG_DEFAULT_MAXIMUM_HARD_BACKOFF_TIME = 2 * 60
        // 8 seconds by default
        const val CONFIG_DEFAULT_MAXIMUM_SOFT_BACKOFF_TIME = 8
    }

    /**
     * Shares the application preferences file with the other config classes, so the keys must stay
     * distinct.
     */
    private val preferences : SharedPreferences by lazy {
        context.getSharedPreferences(AppSettingsPreferences.APPLICATION_PREFERENCES, Context.MODE_PRIVATE)
    }

    /** maximum backoff time (in seconds) for hard backoff. */
    var maximumHardBackoffTime: Int
        get() = preferences.getInt(SETTING_MAXIMUM_HARD_BACKOFF_TIME, CONFIG_DEFAULT_MAXIMUM_HARD_BACKOFF_TIME)
        set(backoffTime) = preferences.edit().putInt(SETTING_MAXIMUM_HARD_BACKOFF_TIME, backoffTime).apply()

    /** maximum backoff time (in seconds) for soft backoff. */
    var maximumSoftBackoffTime: Int
        get() = preferences.getInt(SETTING_MAXIMUM_SOFT_BACKOFF_TIME, CONFIG_DEFAULT_MAXIMUM_SOFT_BACKOFF_TIME)
        set(backoffTime) = preferences.edit().putInt(SETTING_MAXIMUM_SOFT_BACKOFF_TIME, backoffTime).apply()
}
