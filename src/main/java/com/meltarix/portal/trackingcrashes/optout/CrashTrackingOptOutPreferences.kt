/*
 * Keeps the crash reporting consent as one boolean in a private SharedPreferences file.
 */
package com.meltarix.portal.trackingcrashes.optout

import android.content.Context

import javax.inject.Inject

/**
 * Whether the user allows crash reports; allowed until the user opts out.
 */
class CrashTrackingOptOutPreferences @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Reads true until a value is written. The setter uses apply, so the write is saved in the
     * background.
     */
    var isCrashTrackingAllowed: Boolean
        get() = preferences.getBoolean(KEY_ALLOWED, true)
        set(allowed) = preferences.edit().putBoolean(KEY_ALLOWED, allowed).apply()

    private companion object {
        const val PREFERENCES = "crash_tracking_opt_out"
        const val KEY_ALLOWED = "crashTrackingAllowed"
    }
}
