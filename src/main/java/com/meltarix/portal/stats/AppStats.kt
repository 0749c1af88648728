/*
 * Keeps a count of app starts in its own private preferences file.
 */
package com.meltarix.portal.stats

import android.content.Context
import androidx.core.content.edit

/**
 * How often the app has been started.
 */
class AppStats(context: Context) {

    private val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val appStartCount: Int
        get() = preferences.getInt(APP_START_COUNT, 0)

    fun incrementAppStartCount() {
        // Reads the stored count, 0 when unset, and saves one more, so the first start stores 1.
        preferences.edit { putInt(APP_START_COUNT, appStartCount + 1) }
    }

    companion object {
        private const val PREFS = "AppStats"
        private const val APP_START_COUNT = "app.start.count"
    }
}
