/*
 * Stores the crash tracker type and server url as two strings in the shared app settings file.
 * Both read as null until they are set.
 */
package com.meltarix.portal.android.onlinestorage.config

import android.content.Context
import android.content.SharedPreferences

/**
 * The crash tracker that the remote app settings choose: its type and the url reports go to.
 */
class CrashTrackingConfig(context: Context) {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(AppSettingsPreferences.APPLICATION_PREFERENCES, Context.MODE_PRIVATE)
    }

    val crashTrackerType: String?
        get() = preferences.getString(SETTING_TYPE, null)

    val crashTrackerServerUrl: String?
        get() = preferences.getString(SETTING_SERVER_URL, null)

    fun setCrashTracker(type: String?, serverUrl: String?) {
        // Both keys are written in one edit, so they change together. Passing null to putString
        // removes that key.
        preferences.edit().putString(SETTING_TYPE, type).putString(SETTING_SERVER_URL, serverUrl).apply()
    }

    companion object {
        private const val SETTING_TYPE = "crash.tracking.type"
        private const val SETTING_SERVER_URL = "crash.tracking.server.url"
    }
}
