/*
 * Keeps one random UUID as this install's user agent id in the default shared preferences. The
 * constructor stores a new UUID only when none is saved, so every later instance reuses the same
 * value, and getUserAgentId reads it back.
 */
package com.meltarix.portal.android.mail.tracking.helper

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.meltarix.portal.android.mail.tracking.TrackingScope

import java.util.UUID

@TrackingScope
class UserAgentIdProvider(
    context: Context
) {
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    init {
        generateUAIdIfNotExists()
    }

    private fun generateUAIdIfNotExists() {
        val userAgentId = sharedPreferences.getString(KEY_UNIQUE_APP_IDENTIFIER, null)

        if (userAgentId == null) {
            // apply() writes to disk in the background but updates the in-memory preferences at
            // once, so a getUserAgentId call right after construction already sees the new id.
            sharedPreferences.edit()
                    .putString(KEY_UNIQUE_APP_IDENTIFIER, UUID.randomUUID().toString())
                    .apply()
        }
    }

    fun getUserAgentId(): String {
        return sharedPreferences.getString(KEY_UNIQUE_APP_IDENTIFIER, "")!!
    }

    companion object {
        private const val KEY_UNIQUE_APP_IDENTIFIER = "KEY_UNIQUE_APP_IDENTIFIER"
    }
}
