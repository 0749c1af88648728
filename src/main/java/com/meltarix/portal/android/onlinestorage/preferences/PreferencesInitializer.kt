package com.meltarix.portal.android.onlinestorage.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Opens the app's default preferences, the file the settings screens write their switches to
 * (e.g. "enablepinprotection"), so stores read the same values the user set there. Returned as a
 * function so a store can open the file lazily.
 */
internal fun preferencesInitializer(context: Context): () -> SharedPreferences = {
    PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
}
