/*
 * Keeps the one-inbox feature flag in a private shared-preferences file, read through a property
 * and written through a setter.
 */
package com.meltarix.portal.oneinbox

import android.content.Context
import android.content.SharedPreferences

class OneInboxPreferences(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(
            ONE_INBOX_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Reads as false when the key has never been written.
     */
    val isOneInboxFeatureActivated: Boolean
        get() = prefs.getBoolean(FEATURE_ONE_INBOX_ACTIVATED, false)

    fun setOneInboxFeatureActivated(value: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(FEATURE_ONE_INBOX_ACTIVATED, value)
        editor.apply()
    }

    companion object {
        private const val ONE_INBOX_SHARED_PREFERENCES = "OneInboxPreferences"
        private const val FEATURE_ONE_INBOX_ACTIVATED = "feature_one_inbox_activated"
    }
}
