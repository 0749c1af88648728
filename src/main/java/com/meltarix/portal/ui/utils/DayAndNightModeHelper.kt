/*
 * Turns the stored "theme" preference into AppCompat's default night mode, tells whether dark
 * appearance is in effect, and supplies the summary text for the theme list preference. All three
 * read the same "theme" key from the default SharedPreferences. When the key is missing, they fall
 * back to the system constant. Calling applyTheme with no argument reads the stored value. Calling
 * it with a value applies that value without reading preferences, so a caller can apply a choice
 * before it is saved.
 */
package com.meltarix.portal.ui.utils

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import de.web.mobile.android.mail.R

class DayAndNightModeHelper(private val context: Context) : Preference.SummaryProvider<ListPreference> {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmOverloads
    fun applyTheme(newMode: String = preferences.getString("theme", PREFERENCE_VALUE_THEME_SYSTEM) ?: PREFERENCE_VALUE_THEME_SYSTEM) {
        AppCompatDelegate.setDefaultNightMode(
            when (newMode) {
                PREFERENCE_VALUE_THEME_FORCE_DAY -> AppCompatDelegate.MODE_NIGHT_NO
                PREFERENCE_VALUE_THEME_FORCE_NIGHT -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }

    fun isInDarkMode(): Boolean {
        // Only forced night returns true without looking further. Every other stored value, forced
        // day included, is answered from the context's current configuration.
        return if (PREFERENCE_VALUE_THEME_FORCE_NIGHT == preferences.getString("theme", PREFERENCE_VALUE_THEME_SYSTEM)) {
            true
        } else {
            val resources = context.resources
            val configuration = resources?.configuration
            resources != null &&
                configuration != null &&
                configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
    }

    private fun getCurrentSetting(): String {
        return preferences.getString(
            "theme",
            PREFERENCE_VALUE_THEME_SYSTEM
        ) ?: PREFERENCE_VALUE_THEME_SYSTEM
    }

    /**
     * The preference argument is not consulted. The summary always reflects the saved value, and
     * unknown values get the system-settings text.
     */
    override fun provideSummary(preference: ListPreference): CharSequence {
        return when (getCurrentSetting()) {
            PREFERENCE_VALUE_THEME_SYSTEM -> context.getString(R.string.pref_text_appearance_system_settings)
            PREFERENCE_VALUE_THEME_FORCE_DAY -> context.getString(R.string.pref_text_appearance_light_theme)
            PREFERENCE_VALUE_THEME_FORCE_NIGHT -> context.getString(R.string.pref_text_appearance_dark_theme)
            else -> context.getString(R.string.pref_text_appearance_system_settings)
        }
    }

    companion object {

        /**
         * These strings are what the "theme" key stores, and every method here compares against
         * them by string equality.
         */
        const val PREFERENCE_VALUE_THEME_SYSTEM = "0"
        const val PREFERENCE_VALUE_THEME_FORCE_DAY = "1"
        const val PREFERENCE_VALUE_THEME_FORCE_NIGHT = "2"
    }
}
