/*
 * Persists whether app monitoring is on, taken from the appMon section of a ConfigDocument, and
 * exposes it through isAppMonEnabled.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import dagger.Reusable
import timber.log.Timber

@SuppressLint("ApplySharedPref")
@Reusable
class AppMonConfigBlock(
    val preferences: Lazy<SharedPreferences>
) : ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        Timber.i("Will persist MailAppMonProxy config")

        // When appMon is absent nothing is written, so the last stored value stays in effect, or
        // the false default if none was ever stored.
        configDocument.appMon?.let { appMon ->
            preferences.get()
                .edit()
                .putBoolean("appmon.enabled", appMon.isEnabled)
                .commit()
        }
    }

    fun isAppMonEnabled() = preferences.get().getBoolean("appmon.enabled", false)

    override fun postConfigHook() {
    }
}
