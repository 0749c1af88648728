/*
 * Keeps the advertising state in a private SharedPreferences file, read and written through four
 * properties. Each getter reads the stored value on every access and each setter writes its one
 * key with apply(). resetPreferences wipes all keys at once.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.advertising

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

/**
 * State of the notification that advertises the automatic backup: whether the configuration
 * switched it on, how often it was shown, when last, and the newest photo known at that time.
 */
class AutoBackupAdvertisingPreferences @Inject constructor(context: Context) {

    /**
     * Opened lazily, so the file is only looked up when a property is first used, not when the
     * object is built.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    var isAutoBackupAdvertisingEnabled: Boolean
        get() = preferences.getBoolean(KEY_ENABLED, false)
        set(value) = preferences.edit().putBoolean(KEY_ENABLED, value).apply()

    var shownCount: Int
        get() = preferences.getInt(KEY_SHOWN_COUNT, 0)
        set(value) = preferences.edit().putInt(KEY_SHOWN_COUNT, value).apply()

    var lastShownMillis: Long
        get() = preferences.getLong(KEY_LAST_SHOWN, 0L)
        set(value) = preferences.edit().putLong(KEY_LAST_SHOWN, value).apply()

    /**
     * The default -1 matches the value AutoBackupAdvertisingMediaStore.getNewestPhotoId returns
     * when no photo exists.
     */
    var lastKnownMediaId: Long
        get() = preferences.getLong(KEY_LAST_MEDIA_ID, -1L)
        set(value) = preferences.edit().putLong(KEY_LAST_MEDIA_ID, value).apply()

    /**
     * After clear, every getter falls back to its default: false, 0, 0 and -1.
     */
    fun resetPreferences() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val PREFS_NAME = "cloud_autobackup_advertising"
        const val KEY_ENABLED = "enabled"
        const val KEY_SHOWN_COUNT = "shown_count"
        const val KEY_LAST_SHOWN = "last_shown"
        const val KEY_LAST_MEDIA_ID = "last_media_id"
    }
}
