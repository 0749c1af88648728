/*
 * Maps a stored theme preference string to an AppCompat night mode and sets it as the process-wide
 * default.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

class DayAndNightModeHelper(context: Context) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * With no argument, the stored cloud_theme value is read at call time, falling back to system
     * mode when unset.
     */
    @JvmOverloads
    fun applyDayNightMode(
        newMode: String = preferences.getString(
            "cloud_theme",
            PREFERENCE_VALUE_MODE_SYSTEM
        )!!
    ) {
        // Any value other than "1" or "2", such as "0" or an unknown string, falls through to
        // following the system setting.
        val modeNight: Int = when (newMode) {
            PREFERENCE_VALUE_MODE_FORCE_DAY -> AppCompatDelegate.MODE_NIGHT_NO
            PREFERENCE_VALUE_MODE_FORCE_NIGHT -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(modeNight)
    }

    companion object {
        const val PREFERENCE_VALUE_MODE_SYSTEM = "0"
        const val PREFERENCE_VALUE_MODE_FORCE_DAY = "1"
        const val PREFERENCE_VALUE_MODE_FORCE_NIGHT = "2"
    }
}
