package com.meltarix.portal.android.onlinestorage.config

import android.content.Context
import android.content.SharedPreferences

/**
 * Whether the user unlocked the development mode (which shows the debug settings).
 */
class DevelopmentConfig(context: Context) {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(AppSettingsPreferences.APPLICATION_PREFERENCES, Context.MODE_PRIVATE)
    }

    var isDevelopmentModeOn: Boolean
        get() = preferences.getBoolean(SETTING_DEVELOPMENT_MODE, false)
        set(on) = preferences.edit().putBoolean(SETTING_DEVELOPMENT_MODE, on).apply()

    companion object {
        private const val SETTING_DEVELOPMENT_MODE = "development.mode"
    }
}
