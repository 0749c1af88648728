package com.meltarix.portal.android.onlinestorage.tracking

import android.content.SharedPreferences

/**
 * Remembers which one-time auto upload pixels were sent already, and when auto upload was enabled
 * (-1 while no initial upload duration is being measured).
 */
class TrackerStore(private val preferences: SharedPreferences) {

    val isInitialAutoUploadPixelSent: Boolean
        get() = preferences.getBoolean(KEY_INITIAL_AUTO_UPLOAD_PIXEL_SENT, false)

    val isInitialAutoUploadDurationPixelSent: Boolean
        get() = preferences.getBoolean(KEY_INITIAL_AUTO_UPLOAD_DURATION_PIXEL_SENT, false)

    var autoUploadEnabledTimestamp: Long
        get() = preferences.getLong(KEY_AUTO_UPLOAD_ENABLED_TIMESTAMP, -1L)
        set(value) = preferences.edit().putLong(KEY_AUTO_UPLOAD_ENABLED_TIMESTAMP, value).apply()

    fun setInitialAutoUploadPixelSent() {
        preferences.edit().putBoolean(KEY_INITIAL_AUTO_UPLOAD_PIXEL_SENT, true).apply()
    }

    fun setInitialAutoUploadDurationPixelSent() {
        preferences.edit().putBoolean(KEY_INITIAL_AUTO_UPLOAD_DURATION_PIXEL_SENT, true).apply()
    }

    companion object {
        private const val KEY_INITIAL_AUTO_UPLOAD_PIXEL_SENT = "tracker_initial_auto_upload_pixel_sent"
        private const val KEY_INITIAL_AUTO_UPLOAD_DURATION_PIXEL_SENT = "tracker_initial_auto_upload_duration_pixel_sent"
        private const val KEY_AUTO_UPLOAD_ENABLED_TIMESTAMP = "tracker_auto_upload_enabled_timestamp"
    }
}
