/*
 * Keeps one registration URL string in the shared application preferences file, written with apply
 * and read back on each access.
 */
package com.meltarix.portal.android.onlinestorage.config

import android.content.Context
import android.content.SharedPreferences

class RegistrationConfig(context: Context) {

    private val preferences : SharedPreferences by lazy {
        context.getSharedPreferences(AppSettingsPreferences.APPLICATION_PREFERENCES, Context.MODE_PRIVATE)
    }

    /**
     * Read on every access, so it reflects the latest write; it is null until setRegistrationUrl
     * has stored a value.
     */
    val registrationUrl: String?
        get() = preferences.getString(KEY_REGISTRATION_URL, null)

    fun setRegistrationUrl(registrationUrl: String) {
        preferences.edit().putString(KEY_REGISTRATION_URL, registrationUrl).apply()
    }

    companion object {
        private const val KEY_REGISTRATION_URL = "KEY_REGISTRATION_URL"
    }
}
