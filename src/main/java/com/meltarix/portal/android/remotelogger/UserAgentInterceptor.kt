/*
 * OkHttp interceptor that rebuilds every request with two fixed headers before passing it down the
 * chain.
 */
package com.meltarix.portal.android.remotelogger

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the logger's User-Agent and the app's X-UI-APP header with every request.
 */
class UserAgentInterceptor(private val userAgent: String, private val xUiAppHeader: String) : Interceptor {

    /**
     * header replaces any value already set under the same name, so these two headers always carry
     * the constructor's values.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .header("X-UI-APP", xUiAppHeader)
                .build()
        )
}
