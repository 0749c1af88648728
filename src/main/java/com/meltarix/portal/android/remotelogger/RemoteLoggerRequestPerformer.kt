/*
 * Builds a Retrofit client for one remote logger endpoint and hands request execution and response
 * formatting to a RemoteLoggerBackend that shares it. Its OkHttp client adds the user agent and
 * app header through UserAgentInterceptor first, then the optional caller interceptor, with
 * retries on connection failure turned off.
 */
package com.meltarix.portal.android.remotelogger

import com.meltarix.portal.android.remotelogger.serialization.JacksonConverterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit

class RemoteLoggerRequestPerformer(
    private val endPointUrl: String,
    private val defaultUserAgent: String,
    private val xUiAppHeader: String,
    private val appVersionCode: Int,
    private val requestInterceptor: Interceptor?
) {

    /**
     * Initializers run in declaration order, so backendInterface must come before backend;
     * swapping them would hand backend a null interface.
     */
    private val backendInterface = createRemoteLoggerRestInterface()
    private val backend = RemoteLoggerBackend(backendInterface, endPointUrl)

    fun <DOCUMENT> preformRemoteLoggerRequest(document: DOCUMENT): Response<RemoteLoggerResponse> {
        return backend.preformRequest(document)
    }

    fun formatResponse(response: Response<RemoteLoggerResponse>): RemoteLoggerResult {
        return backend.formatResponse(response)
    }

    private fun createRemoteLoggerRestInterface(): RemoteLoggerRestInterface {
        return Retrofit.Builder()
            // Retrofit requires a base url; the rest interface receives the full endpoint url per request
            .baseUrl(appendSlashIfNecessary(endPointUrl))
            .addConverterFactory(JacksonConverterFactory.create())
            .client(createOkHttpClient())
            .build()
            .create(RemoteLoggerRestInterface::class.java)
    }

    private fun createOkHttpClient(): OkHttpClient {
        val userAgentInterceptor = UserAgentInterceptor(generateUserAgent(), xUiAppHeader)
        val builder = OkHttpClient.Builder()
            .addInterceptor(userAgentInterceptor)

        // A failed connection is reported to the caller rather than retried by OkHttp.
        builder.retryOnConnectionFailure(false)

        requestInterceptor?.run { builder.addInterceptor(this) }

        return builder.build()
    }

    private fun appendSlashIfNecessary(endPointUrl: String): String {
        return if (!endPointUrl.endsWith("/")) "$endPointUrl/" else endPointUrl
    }

    /**
     * For example, "Agent", "app" and 7 give "Agent [APPNME/app;APPVS/7;APPTNME/andall]".
     */
    private fun generateUserAgent() =
        "$defaultUserAgent [APPNME/$xUiAppHeader;APPVS/$appVersionCode;APPTNME/andall]"

}
