/*
 * Checks whether the device currently has a connected active network.
 */
package com.meltarix.portal.android.mail.operationqueue.helper

import android.content.Context
import android.net.ConnectivityManager

/**
 * The operation queue's view of the connection: its operations run only while it is up.
 */
class ConnectivityManagerWrapper(context: Context) {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * activeNetworkInfo is null without a default network, which counts as offline.
     */
    fun isConnectedToInternet(): Boolean = connectivityManager.activeNetworkInfo?.isConnected ?: false
}
