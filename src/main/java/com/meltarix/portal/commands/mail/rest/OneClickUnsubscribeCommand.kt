/*
 * Sends a one-click unsubscribe request as a form POST, with body "List-Unsubscribe=One-Click", to
 * the given URI. It reports true only for a successful HTTP status. Invalid URLs and I/O failures
 * are logged as warnings and reported as false instead of being thrown.
 */
package com.meltarix.portal.commands.mail.rest

import com.meltarix.portal.android.lib.commands.Command
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * Sends a one-click unsubscribe POST request based on the one click unsubscribe URI (link) and returns true when request succeed.
 */
class OneClickUnsubscribeCommand(private val unsubscribeUri: String) : Command<Boolean> {

    /**
     * Each command instance builds its own client. The client is not shared with the app's other
     * network code.
     */
    private val okHttpClient = OkHttpClient()

    override fun doCommand(): Boolean {
        var isSuccess = false

        try {
            val requestBody = "List-Unsubscribe=One-Click".toRequestBody("application/x-www-form-urlencoded".toMediaTypeOrNull())
            // `url()` throws IllegalArgumentException for a URI OkHttp cannot parse, which the
            // first catch handles.
            val request = Request.Builder()
                    .url(unsubscribeUri)
                    .post(requestBody)
                    .build()
            Timber.d("Unsubscribing from newsletter with URI %s", unsubscribeUri)
            // `execute()` blocks the calling thread until the server answers. `use` closes the
            // response so its connection is released.
            okHttpClient.newCall(request).execute().use { response ->
                Timber.d("Unsubscribing request done. - %s", response.toString())
                isSuccess = response.isSuccessful
            }
        } catch (illArgException: IllegalArgumentException) {
            Timber.w(illArgException, "Unsubscribing with one click failed.")
        } catch (iox: IOException) {
            Timber.w(iox, "Unsubscribing with one click failed.")
        }

        // Stays false when either catch ran or the status was not successful.
        return isSuccess
    }

}
