/*
 * Keeps two times per account in a private SharedPreferences file named after the account uuid.
 * One is when inbox ads may next be downloaded, and the other is until when inbox ads may not be
 * inserted into the mail database. Both are stored as absolute epoch milliseconds, computed as a
 * start time plus an interval from AdvertisementConfigBlock. An unset value reads as 0, which
 * counts as already expired.
 */
package com.meltarix.portal.ads.inboxad

import android.content.Context
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.manager.AdvertisementConfigBlock
import timber.log.Timber
import java.util.Date

class InboxAdPreferences(private val context: Context, private val advertisementConfigBlock: AdvertisementConfigBlock, private val accountPreferences: Preferences) {

    private fun enableListInsertionTimeout(accountUuid: String) {
        val inboxAdPrefs = context.getSharedPreferences("NativeMessageAdspRref$accountUuid", Context.MODE_PRIVATE)
        // reset the waiting time only if the previous one has expired or none was set (timeout == 0)
        if (isInsertInboxAdToMailDbAllowed(accountUuid) || inboxAdPrefs.getLong("no_inbox_ad_insertion_until", 0) == 0L) {
            val editor = inboxAdPrefs.edit()
            // This line and the check below read the system clock directly rather than a
            // TimeProvider.
            val newTimeout = System.currentTimeMillis() + advertisementConfigBlock.inboxAdListInsertTimeout
            Timber.v("Prevent insertion of InboxAds to mail db until %s", Date(newTimeout).toString())
            editor.putLong("no_inbox_ad_insertion_until", newTimeout)
            editor.apply()
        }
    }

    /**
     * An account id that the preferences don't know is ignored.
     */
    fun enableListInsertionTimeout(accountId: Long) {
        val account = accountPreferences.getAccount(accountId)
        account?.let {
            enableListInsertionTimeout(it.uuid)
        }
    }

    fun isInsertInboxAdToMailDbAllowed(accountUuid: String): Boolean {
        val inboxAdPrefs = context.getSharedPreferences("NativeMessageAdspRref$accountUuid", Context.MODE_PRIVATE)
        val timeout = inboxAdPrefs.getLong("no_inbox_ad_insertion_until", 0)
        Timber.v("isInsertInboxAdToMailDbAllowed for account %s: Not allowed until %s", accountUuid, Date(timeout).toString())
        // The comparison is strictly greater, so at the stored instant itself insertion is still
        // blocked.
        return System.currentTimeMillis() > timeout
    }

    fun getInboxAdTimeOut(accountUid: String): Long {
        val preferences = context.getSharedPreferences("NativeMessageAdspRref" + accountUid, Context.MODE_PRIVATE)
        val timeout = preferences.getLong("NativeMessageAdsUpdateTime", 0)
        Timber.v("getInboxAdTimeOut for account %s: %s", accountUid, Date(timeout).toString())
        return timeout
    }

    fun saveInboxAdTimeout(accountUid: String, currentTimeMillis: Long) {
        val prefs = context.getSharedPreferences("NativeMessageAdspRref" + accountUid, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        // Example: a start of 1000 and an interval of 600000 store 601000, and downloadInboxAds
        // then skips every call until the clock passes that value.
        val newTimeout = currentTimeMillis + advertisementConfigBlock.inboxAdTimeout
        Timber.v("saveInboxAdTimeout for account %s: %s", accountUid, Date(newTimeout).toString())
        editor.putLong("NativeMessageAdsUpdateTime", newTimeout)
        editor.apply()
    }
}
