/*
 * Keeps auto upload tracking state in the given SharedPreferences under three keys: two one-way
 * flags and one timestamp. Reads fall back to defaults when a key was never written. Writes use
 * apply, so they reach memory at once and disk later.
 */
package com.meltarix.portal.android.onlinestorage.tracking;

import android.content.SharedPreferences;

/**
 * Remembers which one-time auto upload pixels were sent already, and when auto upload was enabled
 * (-1 while no initial upload duration is being measured).
 *
 * Java, so that Kotlin callers may use the timestamp both as a property and through its getter and
 * setter, as the callers do.
 */
public class TrackerStore {

    private static final String KEY_INITIAL_AUTO_UPLOAD_PIXEL_SENT = "tracker_initial_auto_upload_pixel_sent";
    private static final String KEY_INITIAL_AUTO_UPLOAD_DURATION_PIXEL_SENT = "tracker_initial_auto_upload_duration_pixel_sent";
    private static final String KEY_AUTO_UPLOAD_ENABLED_TIMESTAMP = "tracker_auto_upload_enabled_timestamp";

    private final SharedPreferences preferences;

    public TrackerStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isInitialAutoUploadPixelSent() {
        return preferences.getBoolean(KEY_INITIAL_AUTO_UPLOAD_PIXEL_SENT, false);
    }

    public boolean isInitialAutoUploadDurationPixelSent() {
        return preferences.getBoolean(KEY_INITIAL_AUTO_UPLOAD_DURATION_PIXEL_SENT, false);
    }

    public long getAutoUploadEnabledTimestamp() {
        // Returns -1 when the key was never written, so writing -1 returns to the unmeasured
        // state.
        return preferences.getLong(KEY_AUTO_UPLOAD_ENABLED_TIMESTAMP, -1L);
    }

    public void setAutoUploadEnabledTimestamp(long value) {
        preferences.edit().putLong(KEY_AUTO_UPLOAD_ENABLED_TIMESTAMP, value).apply();
    }

    public void setInitialAutoUploadPixelSent() {
        // Only ever sets the flag to true. This class offers no way to clear it, so the pixel
        // counts as sent for as long as the preferences keep the key.
        preferences.edit().putBoolean(KEY_INITIAL_AUTO_UPLOAD_PIXEL_SENT, true).apply();
    }

    public void setInitialAutoUploadDurationPixelSent() {
        preferences.edit().putBoolean(KEY_INITIAL_AUTO_UPLOAD_DURATION_PIXEL_SENT, true).apply();
    }
}
