/*
 * Reads the "referrer" extra of an incoming broadcast, splits it into key=value pairs and stores
 * the utm_campaign value in default shared preferences under INSTALL_REFERRER_PREFERENCES_KEY.
 * RegistrationActivity reads that key back to tag its registration URL.
 */
package com.meltarix.portal.android.mail.login.registration

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import timber.log.Timber

class InstallReferrerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.d("got an intent ${intent?.getStringExtra(TRACK_REFERRER_STRING_KEY)}")
        if (intent?.hasExtra(TRACK_REFERRER_STRING_KEY)!!) {
            val referrer = intent.getStringExtra(TRACK_REFERRER_STRING_KEY)!!
            // When the referrer has no utm_campaign pair, the lookup yields null and null is what
            // gets written.
            saveToPreferences(context, splitReferrerToMap(referrer)[CAMPAIGN_STRING_KEY])
        }
    }

    private fun saveToPreferences(context: Context?, campaignString: String?) {
        PreferenceManager.getDefaultSharedPreferences(context!!).edit()
            .putString(INSTALL_REFERRER_PREFERENCES_KEY, campaignString).apply()
    }

    /**
     * Example: "utm_source=s&utm_campaign=c&x" gives {utm_source=s, utm_campaign=c}; "x" has no
     * "=" and is dropped, "a=b=c" keeps only a→b, and a repeated key keeps its last value.
     */
    fun splitReferrerToMap(string: String): Map<String, String> =
        string.split("&").fold(hashMapOf()) { acc, singleString ->
            singleString.split("=").also {
                if (it.size > 1) acc[it[0]] = it[1]
            }
            return@fold acc
        }

    companion object {
        const val INSTALL_REFERRER_PREFERENCES_KEY = "install_referrer_campaign"
        private const val TRACK_REFERRER_STRING_KEY = "referrer"
        private const val CAMPAIGN_STRING_KEY = "utm_campaign"
    }
}
