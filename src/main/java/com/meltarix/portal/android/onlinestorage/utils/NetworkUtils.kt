/*
 * Answers connectivity questions from the system's active network, which is read fresh through
 * ConnectivityManager on every call. It also supplies an intent that opens the Wi-Fi settings
 * screen.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings

class NetworkUtils(private val context: Context) {
    /**
     * With no active network, this returns false.
     */
    fun hasActiveNetworkConnection(): Boolean {
        val activeNetworkInfo = networkInfo
        return activeNetworkInfo?.isConnected == true
    }

    // a type of -1 matches any connection type
    fun hasActiveConnectionOfType(type: Int): Boolean {
        val info = networkInfo
        return if (info != null) {
            (type >= 0 && info.type == type || type == -1) && info.isConnected
        } else {
            false
        }
    }

    fun hasActiveWifiConnection(): Boolean =
        hasActiveConnectionOfType(ConnectivityManager.TYPE_WIFI)

    private val networkInfo: NetworkInfo?
        get() {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.activeNetworkInfo
        }

    companion object {
        @JvmStatic
        val wifiSettingsIntent: Intent
            get() {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                // NEW_TASK lets the intent be started from a non-Activity context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return intent
            }
    }
}
