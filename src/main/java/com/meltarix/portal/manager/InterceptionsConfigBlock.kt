/*
 * Persists the interceptions section of a ConfigDocument, an enabled flag and an integer frequency
 * cap, under two keys in SharedPreferences. The class only writes these values and has no getters
 * of its own.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import dagger.Reusable
import timber.log.Timber

/**
 * Persists the interceptions configuration received from the config service.
 */
@SuppressLint("ApplySharedPref")
@Reusable
class InterceptionsConfigBlock(private val preferences: Lazy<SharedPreferences>) :
    ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        // If the interceptions section is missing, nothing is written and the earlier values
        // remain.
        configDocument.interceptions?.let { interceptionJson ->
            val editor = preferences.get().edit()

            Timber.d(
                "Got interceptions configuration: %s",
                interceptionJson.toString()
            )

            editor.putBoolean(SETTING_INTERCEPTIONS_ENABLED, interceptionJson.enabled)
            editor.putInt(
                SETTING_INTERCEPTIONS_FREQUENCY_CAP,
                interceptionJson.frequencyCap
            )
            // Both keys are committed together and synchronously.
            editor.commit()
        }
    }

    override fun postConfigHook() {
    }

    /**
     * These constants are public, so code outside this class can use the same keys and the default
     * cap of 24 when reading these preferences.
     */
    companion object {
        const val SETTING_INTERCEPTIONS_ENABLED = "interceptions.enabled"
        const val SETTING_INTERCEPTIONS_FREQUENCY_CAP = "interceptions.frequency.cap"

        const val INTERCEPTION_FREQUENCY_CAP_DEFAULT = 24
    }
}
