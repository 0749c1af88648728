/*
 * Reads the active network's transports each time the label is asked for. Only the
 * ConnectivityManager is kept between calls.
 */
package com.meltarix.portal.android.mail.outboxsync.tracking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Names the current network for the send pixels: "wifi", "mobile", "other" or "none".
 */
class NetworkStateTrackingHelper(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun getNetworkConnectionLabel(): String {
        // No active network, or no capabilities for it, both give none.
        val capabilities = connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
            ?: return "none"
        // Wifi is checked first, so a network that reports both wifi and cellular is labelled
        // wifi.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "other"
        }
    }
}
