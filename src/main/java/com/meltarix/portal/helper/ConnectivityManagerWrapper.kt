/*
 * Wraps the system ConnectivityManager for queries about the currently active network, reading its
 * state afresh on each call. The NetworkInfo-based queries return false, null or 0 when there is
 * no active network.
 */
package com.meltarix.portal.helper

import android.content.Context
import android.net.ConnectivityManager
import dagger.Reusable

@Reusable
class ConnectivityManagerWrapper(context: Context) {
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val isConnectedToInternet: Boolean
        get() = connectivityManager.activeNetworkInfo?.isConnected ?: false

    /**
     * This and hasWifi read the same metered flag, so for one network state they always give
     * opposite answers.
     */
    fun hasMobileInternet(): Boolean {
        return connectivityManager.isActiveNetworkMetered
    }

    fun hasWifi(): Boolean {
        return !connectivityManager.isActiveNetworkMetered
    }

    fun getActiveNetworkSubtypeName(): String? {
        return connectivityManager.activeNetworkInfo?.subtypeName
    }

    fun getActiveNetworkTypeName(): String? {
        return connectivityManager.activeNetworkInfo?.typeName
    }

    fun getActiveNetworkType(): Int {
        return connectivityManager.activeNetworkInfo?.subtype ?: 0
    }
}
