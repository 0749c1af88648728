/*
 * Times each HTTP call passing through OkHttp and reports server errors to AppMon. The request URL
 * is reduced to its host plus a normalized path, and the request is forwarded unchanged. The
 * elapsed time and status code are logged, and for codes of 500 and above they are sent as a
 * monitoring event named after the normalized URL.
 */
package com.meltarix.portal.network

import android.text.TextUtils

import com.meltarix.portal.android.lib.appmon.events.AppMonEvent
import com.meltarix.portal.android.lib.appmon.events.MonitoringEventName
import com.meltarix.portal.appmon.MailAppMonProxy

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class AppMonNetworkInterceptor(private val appMonProxy: MailAppMonProxy) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // drop path segments holding addresses, numeric ids or MF8 ids so that requests to the same endpoint match
        val path = originalRequest.url.encodedPathSegments
                .filter { !it.contains("@") && !TextUtils.isDigitsOnly(it) && !it.startsWith("MF8") }
                .joinToString(separator = "/")
        // Strips a jsessionid path parameter so one endpoint does not split into many event names.
        val urlNormalized = path.replace(Regex(";jsessionid=([A-Z0-9a-z-])+"), "")
        val host = originalRequest.url.host

        val urlApi = "$host/$urlNormalized"

        val response = chain.proceed(originalRequest)
        val responseCode = response.code

        // Taken once the response headers are back, counting from when the request was sent;
        // reading the body is not included.
        val timeResponse = System.currentTimeMillis() - response.sentRequestAtMillis
        if (!HOST_BLACKLIST.contains(host)) {
            Timber.v("Request to %s took %s ms and the response code was %s", urlApi, timeResponse, responseCode)
            if (responseCode >= 500) {
                Timber.v("Send to AppMon")
                appMonProxy.sendEvent(AppMonEvent.Monitoring(MonitoringEventName(urlApi), mapOf("responseCode" to responseCode.toString(), "responseTime" to timeResponse.toString())))
            }
        }
        return response
    }

    companion object {
        /**
         * Hosts whose answers are not monitored: third-party ad and survey servers, whose
         * failures say nothing about the mail services.
         */
        private val HOST_BLACKLIST = setOf(
            "ad.adition.com",
            "pubads.g.doubleclick.net",
            "securepubads.g.doubleclick.net"
        )
    }
}
