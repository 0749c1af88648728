/*
 * Stores the spam settings refresh timeout from a downloaded ConfigDocument in injected
 * SharedPreferences and reads it back. A fixed default is used when nothing has been stored.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences

import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument

import dagger.Lazy
import dagger.Reusable

import javax.inject.Inject

import timber.log.Timber

/**
 * Persists and retrieves [ConfigDocument] data for spam settings.
 */
@Reusable
@SuppressLint("ApplySharedPref")
class SpamSettingsConfigBlock @Inject constructor(
    val preferences: Lazy<SharedPreferences>,
) : ConfigBlock<ConfigDocument> {


    override fun persistConfiguration(configDocument: ConfigDocument) {
        // When spamSettings is null nothing is written, so any previously stored timeout remains.
        configDocument.spamSettings?.let {
            preferences.get().edit().apply {
                Timber.d("Got spam settings configuration: %s", it.toString())
                putLong("spam.setting.refresh.timeout.ms", it.refreshTimeout)
                // commit writes synchronously, which is why the ApplySharedPref lint check is
                // suppressed on the class.
                commit()
            }
        }
    }

    fun getRefreshTimeout(): Long {
        // The default of 21600000 ms equals six hours.
        return preferences.get().getLong("spam.setting.refresh.timeout.ms", 21600000L)
    }

    override fun postConfigHook() = Unit

}
