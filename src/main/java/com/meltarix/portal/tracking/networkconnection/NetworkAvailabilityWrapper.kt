/*
 * Checks connectivity two ways. isSystemReportingConnection reads the active network from
 * ConnectivityManager. isInternetReachable sends a blocking HEAD request through the shared
 * OkHttpClient, so it must run off the main thread.
 */
package com.meltarix.portal.tracking.networkconnection

import android.content.Context
import android.net.ConnectivityManager

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.IOException

/**
 * What the system says about the network, and whether a server can really be reached.
 */
class NetworkAvailabilityWrapper(private val context: Context, private val okHttpClient: OkHttpClient) {

    @Suppress("DEPRECATION")
    fun isSystemReportingConnection(): Boolean {
        // No connectivity service or no active network yields false.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * True when the probe page answers 204 (a captive portal answers otherwise, usually with a
     * redirect, which the client does not follow).
     */
    fun isInternetReachable(): Boolean = try {
        // use closes the response. An IOException such as a timeout yields false, while other
        // exceptions propagate to the caller.
        okHttpClient.newCall(Request.Builder().url(PROBE_URL).head().build()).execute().use { it.code == 204 }
    } catch (e: IOException) {
        false
    }

    private companion object {
        /**
         * The connectivity probe, on the local stand-in server.
         */
        const val PROBE_URL = "https://localhost/generate_204"
    }
}
