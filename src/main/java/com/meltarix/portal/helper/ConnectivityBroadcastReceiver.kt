/*
 * Reports every received broadcast to the callback, even when the network state has not changed
 * since the last broadcast.
 */
package com.meltarix.portal.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Tells its callback whenever the device gets or loses network.
 */
class ConnectivityBroadcastReceiver(private val callback: NetworkStateChangedCallback) : BroadcastReceiver() {

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val isConnected = connectivityManager?.activeNetworkInfo?.isConnected == true
        if (isConnected) {
            callback.onNetworkEnabled()
        } else {
            callback.onNetworkDisabled()
        }
    }

    interface NetworkStateChangedCallback {
        fun onNetworkEnabled()

        fun onNetworkDisabled()
    }
}
