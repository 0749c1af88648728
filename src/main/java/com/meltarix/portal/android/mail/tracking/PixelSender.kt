/*
 * Sends a tracking pixel as a plain GET through the shared OkHttpClient and reports whether the
 * server accepted it.
 */
package com.meltarix.portal.android.mail.tracking

import okhttp3.OkHttpClient
import okhttp3.Request

import timber.log.Timber

/**
 * Calls a pixel URL with the host's HTTP client.
 */
class PixelSender(private val okHttpClient: OkHttpClient) {

    /**
     * Returns true when the server took the pixel (a 2xx answer), false on any error.
     */
    fun sendPixel(url: String): Boolean {
        return try {
            val request = Request.Builder().url(url).get().build()
            // execute blocks the calling thread until the answer arrives. use closes the response
            // even when the status is an error.
            okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Timber.w("Pixel answered %d", response.code)
                }
                response.isSuccessful
            }
        } catch (e: Exception) {
            Timber.w(e, "Pixel not sent")
            false
        }
    }
}
