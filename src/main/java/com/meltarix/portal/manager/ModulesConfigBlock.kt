/*
 * Copies the magazine and cloud module flags from a fetched configuration document into shared
 * preferences under the two companion keys, writing synchronously with commit; the preferences are
 * obtained lazily, only when a document carries a modules section.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import dagger.Reusable
import timber.log.Timber

@Reusable
@SuppressLint("ApplySharedPref")
class ModulesConfigBlock(val preferences: Lazy<SharedPreferences>): ConfigBlock<ConfigDocument> {

    override fun postConfigHook() {}

    override fun persistConfiguration(configDocument: ConfigDocument) {
        // A document without modules writes nothing, so previously stored flags stay as they were.
        configDocument.modules?.let {modules ->
            val editor = preferences.get().edit()

            Timber.d("Got modules configuration: %s", modules.toString())
            editor.putBoolean(SETTING_MAGAZINE_ENABLED, modules.magazineEnabled)
            editor.putBoolean(SETTING_CLOUD_ENABLED, modules.cloudEnabled)

            editor.commit()
        }
    }

    companion object {
        const val SETTING_MAGAZINE_ENABLED = "magazine.enabled"
        const val SETTING_CLOUD_ENABLED = "cloud.enabled"
    }

}
