/*
 * Persists auto-upload settings in one private SharedPreferences file: the photo and video
 * cellular flags, the charging-only and roaming conditions, and the pause end time. Getters read
 * the file on each call and return false or -1 when a key is missing. Setters write through one
 * shared editor with apply. listenForChanges lets other code, such as AutoUploadUiState, react to
 * these writes.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup

import android.content.Context
import android.content.SharedPreferences

import com.meltarix.portal.android.onlinestorage.utils.ModuleSharedPrefsRegistry

class AutoUploadStore(context: Context) {

    /**
     * Opened on first use, so constructing the store does not open the preferences file.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * One editor is created lazily and reused by every setter and by clear. Each apply commits
     * whatever that editor has collected so far.
     */
    private val preferencesEditor: SharedPreferences.Editor by lazy {
        preferences.edit()
    }

    /**
     * SharedPreferences keeps registered listeners only weakly, so the caller must hold its own
     * reference for callbacks to keep arriving.
     */
    fun listenForChanges(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    var isUsePhotoCellular: Boolean
        get() = preferences.getBoolean(PREF_AUTO_UPLOAD_PHOTO_CELLULAR, false)
        set(usePhotosOverCellular) {
            preferencesEditor.putBoolean(PREF_AUTO_UPLOAD_PHOTO_CELLULAR, usePhotosOverCellular)
                    .apply()
        }

    var isUseVideoCellular: Boolean
        get() = preferences.getBoolean(PREF_AUTO_UPLOAD_VIDEO_CELLULAR, false)
        set(useVideosOverCellular) {
            preferencesEditor.putBoolean(PREF_AUTO_UPLOAD_VIDEO_CELLULAR, useVideosOverCellular)
                    .apply()
        }

    var isUploadWhileChargingOnly: Boolean
        get() = preferences.getBoolean(PREF_AUTO_UPLOAD_CONDITION_CHARGING, false)
        set(backupWhileChargingOnly) {
            preferencesEditor.putBoolean(PREF_AUTO_UPLOAD_CONDITION_CHARGING, backupWhileChargingOnly).apply()
        }

    var isUploadWhileRoaming: Boolean
        get() = preferences.getBoolean(PREF_AUTO_UPLOAD_CONDITION_ROAMING, false)
        set(backupWhileRoaming) {
            preferencesEditor.putBoolean(PREF_AUTO_UPLOAD_CONDITION_ROAMING, backupWhileRoaming).apply()
        }

    /**
     * Time in the same milliseconds as CurrentTime.millis after which uploads resume. A missing
     * key reads as -1, the same as NOT_PAUSED.
     */
    var pausedUntil: Long
        get() = preferences.getLong(PREF_AUTO_UPLOAD_PAUSED_UNTIL, -1)
        set(milliseconds) {
            preferencesEditor.putLong(PREF_AUTO_UPLOAD_PAUSED_UNTIL, milliseconds).apply()
        }

    fun clear() {
        // Removes every key of this preferences file through the shared editor, so all getters
        // fall back to their defaults.
        preferencesEditor.clear().apply()
    }

    companion object {
        private const val PREF_PREFIX = "autoupload_"
        val PREFS_NAME = ModuleSharedPrefsRegistry.AUTOUPLOAD_STORE.preferenceName
        const val PREF_AUTO_UPLOAD_SELECTED_ACCOUNT = PREF_PREFIX + "account_account"
        const val PREF_AUTO_UPLOAD_ENABLED = PREF_PREFIX + "enabled"
        const val PREF_AUTO_UPLOAD_PHOTO_CELLULAR = PREF_PREFIX + "photo_cellular"
        const val PREF_AUTO_UPLOAD_VIDEO_CELLULAR = PREF_PREFIX + "video_cellular"
        const val PREF_AUTO_UPLOAD_CONDITION_CHARGING = "autoupload_condition_charging"
        const val PREF_AUTO_UPLOAD_CONDITION_ROAMING = "autoupload_condition_roaming"
        const val PREF_AUTO_UPLOAD_PAUSED_UNTIL = "autoupload_paused_until"
        /**
         * Sentinel for pausedUntil. It is below any positive current time, so isAutoUploadResumed
         * reads true.
         */
        const val NOT_PAUSED = -1L
    }
}
