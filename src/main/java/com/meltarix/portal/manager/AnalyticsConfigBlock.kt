/*
 * Stores the analytics section of a ConfigDocument as two boolean flags in SharedPreferences and
 * reads them back for callers. persistConfiguration writes or clears both flags together,
 * synchronously through commit, so the two getters see either the latest server values or their
 * false default. The dagger Lazy resolves the SharedPreferences instance only on the first read or
 * write.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import dagger.Lazy
import timber.log.Timber

class AnalyticsConfigBlock(val preferences: Lazy<SharedPreferences>) :
    ConfigBlock<ConfigDocument> {

    @SuppressLint("ApplySharedPref")
    override fun persistConfiguration(configDocument: ConfigDocument) {
        val analyticsJson = configDocument.analytics
        // analyticsJson may be null here; Kotlin's toString on a null reference logs the text
        // null.
        Timber.d("Got analytics settings configuration: %s", analyticsJson.toString())
        val editor = preferences.get().edit()
        // A missing analytics section removes both keys rather than writing false, so later reads
        // fall back to the getters' default of false.
        if (analyticsJson != null) {
            editor.putBoolean(SCREEN_TIME_TRACKING_ENABELD, analyticsJson.screenTimeTrackingEnabled)
            editor.putBoolean(
                MAIL_SYNC_ERROR_TRACKING_ENABLED,
                analyticsJson.mailSyncErrorTrackingEnabled
            )
        } else {
            editor.remove(SCREEN_TIME_TRACKING_ENABELD)
            editor.remove(MAIL_SYNC_ERROR_TRACKING_ENABLED)
        }
        editor.commit()
    }

    fun isScreenTimeTrackingEnabled(): Boolean {
        return preferences.get().getBoolean(SCREEN_TIME_TRACKING_ENABELD, false)
    }

    fun isMailSyncErrorTrackingEnabled(): Boolean {
        return preferences.get().getBoolean(MAIL_SYNC_ERROR_TRACKING_ENABLED, false)
    }

    override fun postConfigHook() {
        // Do nothing
    }

    companion object {
        private const val SCREEN_TIME_TRACKING_ENABELD = "screen_time_tracking.enabled"
        private const val MAIL_SYNC_ERROR_TRACKING_ENABLED = "mail_sync_error_tracking.enabled"
    }
}
