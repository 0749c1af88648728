/*
 * Saves the registration URL from a ConfigDocument under SETTING_REGISTRATION_URL with a
 * synchronous commit. Nothing is written when the section is missing or its url is empty, so a
 * previously stored URL stays in place. postConfigHook does nothing.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.core.content.edit
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import dagger.Reusable
import timber.log.Timber

@Reusable
@SuppressLint("ApplySharedPref")
class RegistrationConfigBlock(val preferences: Lazy<SharedPreferences>) : ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        val registration = configDocument.registration
        if (registration != null) {
            Timber.d("Got registration configuration: %s", registration.toString())
            if (registration.url.isNotEmpty()) {
                preferences.get().edit(commit = true) {
                    putString(SETTING_REGISTRATION_URL, registration.url)
                }
            }
        }
    }

    override fun postConfigHook() {

    }

    companion object {
        /**
         * Public, unlike the keys in the other blocks, so the stored URL can be read by this key
         * outside the class.
         */
        const val SETTING_REGISTRATION_URL = "classical_registration.url"
    }
}
