/*
 * Fetches inbox ads through the account's mail communicator and downloads an ad's HTML body with
 * OkHttp. Both methods catch their exceptions and log them, returning an empty list or empty
 * string rather than throwing.
 */
package com.meltarix.portal.ads.inboxad

import com.meltarix.portal.android.lib.util.Io
import com.meltarix.portal.network.MailCommunicatorProvider
import dagger.Reusable
import okhttp3.OkHttpClient
import okhttp3.Request
import org.apache.commons.io.IOUtils
import timber.log.Timber

@Reusable
class SmAdiCommunicator(
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val okHttpClient: OkHttpClient
) {

    fun downloadInboxAds(accountId: String?, queryParams: Map<String, String>): List<InboxAdResponse> {
        try {
            val inboxAdsResponse = mailCommunicatorProvider.getMailCommunicator(accountId).getInboxAds(queryParams)
            if (inboxAdsResponse.isSuccessful) {
                // A successful response with a null body still yields an empty list.
                return inboxAdsResponse.body().orEmpty()
            }
        } catch (exception: Exception) {
            Timber.e(exception, "InboxAds could not be retrieved at the moment")
        }

        // Reached on a non-success status as well as after an exception.
        return emptyList()
    }

    fun downloadInboxAdHtmlBody(contentUrl: String): String {
        val requestBuilder = Request.Builder()
        requestBuilder.url(contentUrl)
        var response: okhttp3.Response? = null
        return try {
            response = okHttpClient.newCall(requestBuilder.build()).execute()
            if (response.isSuccessful) {
                // The whole body stream is read into one string.
                IOUtils.toString(response.body!!.byteStream())
            } else {
                ""
            }
        } catch (e: Exception) {
            Timber.w(e, "Exception while downloading HTML")
            ""
        } finally {
            // Runs on every path, so the body is closed even when it was never read; if execute()
            // threw, the response is still null and nothing is closed.
            closeResponse(response)
        }
    }

    private fun closeResponse(response: okhttp3.Response?) {
        if (response != null) {
            Io.closeQuietly(response.body)
        }
    }
}
