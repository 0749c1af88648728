/*
 * Keeps one ETag string per account in SharedPreferences under the key "<accountId>_etag".
 */
package com.meltarix.portal.android.mail.draftsync.helper

import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.Reusable

@Reusable
class DraftSyncPreference(private val preferences: SharedPreferences) {
    companion object {
        private const val ETAG_NAME = "etag"
    }

    fun getEtag(accountId: Long) = preferences.getString("${accountId}_$ETAG_NAME", null)

    /**
     * A null etag removes the key, so getEtag returns null again.
     */
    fun setEtag(accountId: Long, etag: String?) {
        preferences.edit {
            putString("${accountId}_$ETAG_NAME", etag)
        }
    }
}
