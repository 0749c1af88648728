/*
 * Saves the enabled flag of the cardDav section to SharedPreferences and reports it through
 * isCardDavEnabled.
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
 * Persists the CardDav configuration received from the config service.
 */
@SuppressLint("ApplySharedPref")
@Reusable
class CardDavConfigBlock(
    val preferences: Lazy<SharedPreferences>
) : ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        // Without a cardDav section nothing is written, so the previous value is kept.
        configDocument.cardDav?.let { cardDavJson ->

            val editor = preferences.get().edit()

            Timber.d("Got CardDav configuration: %s", cardDavJson.toString())

            editor.putBoolean("carddav.enabled", cardDavJson.enabled)
            editor.commit()
        }
    }

    /**
     * Defaults to true, so CardDav counts as enabled until a document has explicitly stored false.
     */
    fun isCardDavEnabled() = preferences.get().getBoolean("carddav.enabled", true)

    override fun postConfigHook() {
    }
}
