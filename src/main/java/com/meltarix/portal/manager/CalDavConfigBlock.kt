/*
 * Mirrors the calDav enabled value of each ConfigDocument into SharedPreferences and reads it back
 * through isCalDavEnabled.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import dagger.Reusable

@SuppressLint("ApplySharedPref")
@Reusable
class CalDavConfigBlock(
    val preferences: Lazy<SharedPreferences>
) : ConfigBlock<ConfigDocument> {

    override fun persistConfiguration(configDocument: ConfigDocument) {
        // A missing calDav section still writes false, overwriting any earlier true. apply writes
        // to disk asynchronously, but the in-memory value is visible to reads at once.
        preferences.get().edit()
                .putBoolean(SETTING_CAL_DAV_ENABLED, configDocument.calDav?.enabled ?: false)
                .apply()
    }

    fun isCalDavEnabled() = preferences.get().getBoolean(SETTING_CAL_DAV_ENABLED, false)

    override fun postConfigHook() {
    }

    companion object {
        private const val SETTING_CAL_DAV_ENABLED = "caldav.enabled"
    }
}
