/*
 * Saves and reads an ordered list of AppId values in the module's app-settings SharedPreferences.
 * The list is stored under one key as a single string: entries are joined by ";" and each entry is
 * split at its first "/".
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.android.onlinestorage.utils.ModuleSharedPrefsRegistry

class SharingPickerStore(context: Context) {
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * One editor is created lazily and reused for every write. Each write goes through apply(),
     * which commits asynchronously.
     */
    private val preferencesEditor: SharedPreferences.Editor by lazy {
        preferences.edit()
    }

    fun getFavoriteApps(): List<AppId> {
        return preferences
            .getStringList(PrefKeys.RECENT_APPS.value)
            .map { stringAppId ->
                val packageName = stringAppId.substringBefore(PACKAGE_ACTIVITY_SEPARATOR, "")
                val activityName = stringAppId.substringAfter(PACKAGE_ACTIVITY_SEPARATOR, "")
                AppId(packageName, activityName)
            }
    }

    fun setFavoriteApps(recentApps: List<AppId>) {
        val preference = PrefKeys.RECENT_APPS.value
        // The stored format depends on AppId.toString, which getFavoriteApps parses back at the
        // first "/".
        val apps = recentApps.map { it.toString() }
        preferencesEditor
            .putStringList(preference, apps)
            .apply()
    }

    private fun SharedPreferences.Editor.putStringList(
        key: String,
        value: List<String>
    ): SharedPreferences.Editor {
        val stringValue = value.joinToString(LIST_SEPARATOR)
        return putString(key, stringValue)
    }

    private fun SharedPreferences.getStringList(key: String): List<String> {
        // A missing key yields an empty list. Empty pieces from a stored "" or from doubled
        // separators are dropped. This splits on a literal that matches LIST_SEPARATOR.
        return getString(key, "")?.split(";")?.filter { it.isNotEmpty() }.orEmpty()
    }

    private enum class PrefKeys(val value: String) {
        RECENT_APPS("${PREF_PREFIX}recent.apps")
    }

    companion object {
        private const val LIST_SEPARATOR = ";"
        private const val PACKAGE_ACTIVITY_SEPARATOR = "/"
        private const val PREF_PREFIX = "sharing.picker"
        private val PREFS_NAME = ModuleSharedPrefsRegistry.APP_SETTINGS_PREFERENCES.preferenceName
    }
}
