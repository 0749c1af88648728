/*
 * Stores the last tracking time in private SharedPreferences and decides from it whether a day has
 * passed.
 */
package com.meltarix.portal.tracking.networkconnection

import android.content.Context

import com.meltarix.portal.util.TimeProvider

import java.util.concurrent.TimeUnit

/**
 * When the network state was last tracked; it is tracked at most once a day.
 */
class NetworkConnectionTrackerPreferences(context: Context, private val timeProvider: TimeProvider) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun isTrackingDue(): Boolean {
        val lastTracked = preferences.getLong(KEY_LAST_TRACKED, 0L)
        // With nothing stored the time reads 0, so the first check is due. A clock set back before
        // the stored time also counts as due.
        return timeProvider.currentTimeMillis - lastTracked >= INTERVAL_MS || timeProvider.currentTimeMillis < lastTracked
    }

    fun setTrackedNow() {
        preferences.edit().putLong(KEY_LAST_TRACKED, timeProvider.currentTimeMillis).apply()
    }

    private companion object {
        const val PREFERENCES = "network_connection_tracker"
        const val KEY_LAST_TRACKED = "lastTracked"
        val INTERVAL_MS = TimeUnit.DAYS.toMillis(1)
    }
}
