/*
 * Persists the last seen SDK level and a backup-paths-migrated flag in the default shared
 * preferences, under keys prefixed with cloud.system_update. Both setters write with apply, which
 * is asynchronous, and clear removes every key listed in PrefKeys.
 */
package com.meltarix.portal.android.onlinestorage.modules

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.preference.PreferenceManager

class SystemUpdateStore(private val context: Context) {

    /**
     * Defaults to the running SDK level when unset, so a missing value reads as no change.
     */
    var sdkVersionInt: Int
        get() = preferences.getInt(PrefKeys.SDK_VERSION_INT.value, Build.VERSION.SDK_INT)
        set(value) {
            preferencesEditor.putInt(PrefKeys.SDK_VERSION_INT.value, value).apply()
        }

    var isBackupFoldersPathMigrated: Boolean
        get() = preferences.getBoolean(PrefKeys.BACKUP_FOLDERS_PATHS_MIGRATED.value, false)
        set(value) {
            preferencesEditor.putBoolean(PrefKeys.BACKUP_FOLDERS_PATHS_MIGRATED.value, value).apply()
        }

    private val preferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }
    /**
     * A single lazily created editor is reused by both setters and by clear.
     */
    private val preferencesEditor: SharedPreferences.Editor by lazy { preferences.edit() }

    fun clear() {
        with(preferencesEditor) {
            PrefKeys.values().forEach { key ->
                remove(key.value)
            }
            apply()
        }
    }

    private enum class PrefKeys(val value: String) {

        SDK_VERSION_INT("$PREF_PREFIX${"os_version"}"),
        BACKUP_FOLDERS_PATHS_MIGRATED("$PREF_PREFIX${"backup_folder_paths_migration"}")
    }

    companion object {
        private const val PREF_PREFIX = "cloud.system_update."
    }
}
