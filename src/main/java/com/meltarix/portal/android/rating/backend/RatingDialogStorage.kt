/*
 * Keeps the rating dialog state in a private SharedPreferences file: the remote request flag, the
 * display count, the last display time in milliseconds, and the completion flag. The executor, the
 * builder and the fragment each create their own instance, and all of them share the same file.
 */
package com.meltarix.portal.android.rating.backend

import android.content.Context
import androidx.core.content.edit

/**
 * What the rating dialog remembers: whether the remote config wants it shown, how often and when it
 * was shown last, and whether the user has rated the app or turned it down.
 */
class RatingDialogStorage(context: Context) {

    /**
     * Every instance opens the same file, so a value written through one instance can be read
     * through another.
     */
    private val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * The edit extension applies asynchronously by default, but reads on the same preferences
     * object see the new value at once.
     */
    var isDialogRequested: Boolean
        get() = preferences.getBoolean(DIALOG_REQUESTED, false)
        set(value) = preferences.edit { putBoolean(DIALOG_REQUESTED, value) }

    val displayCount: Int
        get() = preferences.getInt(DISPLAY_COUNT, 0)

    val lastDisplayed: Long
        get() = preferences.getLong(LAST_DISPLAYED, 0L)

    /**
     * Once this is true, the executor stops fetching and the builder returns null; nothing in this
     * class sets it back to false.
     */
    var isCompleted: Boolean
        get() = preferences.getBoolean(COMPLETED, false)
        set(value) = preferences.edit { putBoolean(COMPLETED, value) }

    fun onDisplayed(now: Long) {
        preferences.edit {
            // displayCount is read before this edit is applied, so each call adds exactly one.
            putInt(DISPLAY_COUNT, displayCount + 1)
            putLong(LAST_DISPLAYED, now)
            // Shown once per request of the remote config.
            putBoolean(DIALOG_REQUESTED, false)
        }
    }

    companion object {
        private const val PREFS = "RatingDialogStorage"
        private const val DIALOG_REQUESTED = "rating.dialog.requested"
        private const val DISPLAY_COUNT = "rating.dialog.display.count"
        private const val LAST_DISPLAYED = "rating.dialog.last.displayed"
        private const val COMPLETED = "rating.dialog.completed"
    }
}
