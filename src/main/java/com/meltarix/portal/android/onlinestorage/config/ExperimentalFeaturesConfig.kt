package com.meltarix.portal.android.onlinestorage.config

import android.content.Context
import android.content.SharedPreferences

/**
 * Features that the remote app settings switch on for trials.
 */
class ExperimentalFeaturesConfig(context: Context) {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(AppSettingsPreferences.APPLICATION_PREFERENCES, Context.MODE_PRIVATE)
    }

    /**
     * The experimental photo timeline; off until the settings switch it on.
     */
    var isExperimentalTimelineEnabled: Boolean
        get() = preferences.getBoolean(SETTING_EXPERIMENTAL_TIMELINE, false)
        set(enabled) = preferences.edit().putBoolean(SETTING_EXPERIMENTAL_TIMELINE, enabled).apply()

    companion object {
        private const val SETTING_EXPERIMENTAL_TIMELINE = "experimental.features.timeline"
    }
}
