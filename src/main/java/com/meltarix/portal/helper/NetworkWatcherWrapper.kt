/*
 * Keeps one ConnectivityBroadcastReceiver per callback, registered for the deprecated connectivity
 * broadcast, and removes them all together; subscribe may be called repeatedly for the same
 * callback, and one unsubscribe call ends every subscription.
 */
package com.meltarix.portal.helper

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Registers callbacks for network changes; each subscriber gets its own receiver.
 */
class NetworkWatcherWrapper(private val context: Context) {

    private val receivers = HashMap<ConnectivityBroadcastReceiver.NetworkStateChangedCallback, ConnectivityBroadcastReceiver>()

    @Suppress("DEPRECATION")
    fun subscribeToNetworkChanges(callback: ConnectivityBroadcastReceiver.NetworkStateChangedCallback) {
        // A callback already present keeps its receiver, so registering it twice never doubles its
        // notifications.
        if (receivers.containsKey(callback)) {
            return
        }
        val receiver = ConnectivityBroadcastReceiver(callback)
        receivers[callback] = receiver
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Unregisters every callback subscribed through this wrapper.
     */
    fun unsubscribeToNetworkChanges() {
        receivers.values.forEach { context.unregisterReceiver(it) }
        receivers.clear()
    }
}
