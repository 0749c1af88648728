/*
 * Resolves the base URL of the RestFS service for a login session and caches it per resolver
 * instance. getApiEntryPoint uses the cached URL first. Otherwise it fetches the URL from the
 * session's restFsServiceTarget endpoint under a lock, and failing that it falls back to
 * restFSServiceUri. The fetch runs through an OkHttpRequestFlow, and the JSON reply's
 * serviceTarget.uri is returned with a trailing slash. Any result that does not parse as a URL
 * becomes a RequestException wrapping ServiceUnavailableException.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive

import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.json.SafeObjectMapper
import com.meltarix.portal.android.lib.requestflow.AccessTokenProvider
import com.meltarix.portal.android.lib.requestflow.OkHttpRequestFlow
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.lib.util.Io
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ServiceUnavailableException
import java.io.IOException
import java.io.StringReader
import java.net.URL
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

class RestFsEndPointResolver(
    private val okHttpClient: OkHttpClient
) {
    /**
     * Monitor for the resolution step, so that concurrent callers don't each send the HTTP
     * request.
     */
    private val lock = Any()
    /**
     * Stays null until a resolution returns a non-empty string, so a failed lookup is retried on
     * the next call; once set, it is reused for every later session this instance serves.
     */
    private var restFsUrl: String? = null

    fun getApiEntryPoint(
        smartDriveLoginSession: SmartDriveLoginSession,
        xUiApiKey: String
    ): String {
        // Starts empty, so a session without pacExposer, or with neither a target nor a URI, fails
        // the validity check below.
        var serviceTarget = ""
        smartDriveLoginSession.pacExposer?.let {
            // Copied to a local so that the null check and the assignment see the same value even
            // if another thread writes the field meanwhile.
            val cachedTargetUrl = restFsUrl
            if (cachedTargetUrl != null) {
                serviceTarget = cachedTargetUrl
            } else if (!StringUtils.isEmpty(it.restFsServiceTarget)) {
                // Resolve the target only once; later calls reuse the cached url
                synchronized(lock) {
                    // restFsUrl is read again inside the lock, so a thread that waited here reuses
                    // the value the first thread stored instead of sending a second request; an
                    // empty result is returned for this call but not cached.
                    serviceTarget = restFsUrl ?: resolveTargetUrl(smartDriveLoginSession, xUiApiKey).also { resolvedUrl ->
                        if (!StringUtils.isEmpty(resolvedUrl)) {
                            restFsUrl = resolvedUrl
                        }
                    }
                }
            } else if (!StringUtils.isEmpty(it.restFSServiceUri)) {
                serviceTarget = it.restFSServiceUri
            }
        }

        // Example: an empty target has no protocol, so the URL constructor throws and the caller
        // gets the exception.
        if (!isAValidUrl(serviceTarget)) {
            throw RequestException(ServiceUnavailableException())
        }

        return serviceTarget
    }

    private fun isAValidUrl(urlToCheck: String): Boolean {
        // The URL constructor rejects a missing or unknown protocol and toURI rejects bad URI
        // syntax; either exception counts as invalid.
        return runCatching {
            URL(urlToCheck).toURI()
        }.isSuccess
    }

    /**
     * Returns the URL, or "" when the response is unsuccessful or its body can't be parsed;
     * exceptions from the request flow itself reach getApiEntryPoint's caller.
     */
    private fun resolveTargetUrl(
        smartDriveLoginSession: SmartDriveLoginSession,
        xUiApiKey: String
    ): String {
        var response: Response? = null
        try {
            response = object : OkHttpRequestFlow(
                smartDriveLoginSession,
                smartDriveLoginSession.accessTokenProvider as AccessTokenProvider<String>?
            ) {

                override fun request(accessToken: String): Response {
                    // The non-null assertions hold because getApiEntryPoint calls this only when
                    // pacExposer is set and restFsServiceTarget is non-empty.
                    val requestBuilder = Request.Builder()
                        .url(smartDriveLoginSession.pacExposer!!.restFsServiceTarget!!)
                        .headers(constructHeaders(smartDriveLoginSession, xUiApiKey))
                    return okHttpClient.newCall(requestBuilder.build()).execute()
                }

                // The scope comes from the session's resolver using restFSAtHint; it is null when
                // the session has no resolver.
                override fun getOAuthScope(): String? {
                    val scopeResolver = smartDriveLoginSession.scopeResolver
                    return scopeResolver?.resolveScope(smartDriveLoginSession.pacExposer?.restFSAtHint)
                }
            }.execute()
            return if (response!!.isSuccessful) {
                extractResultUrl(response)
            } else ""
        } finally {
            // Runs whether parsing succeeded or something threw; response is still null if execute
            // threw.
            Io.closeQuietly(response)
        }
    }

    /**
     * Fetches its own token with restFsScope; an auth, cancel or IO failure is logged and the
     * Authorization header is left out, while the API key and Accept headers are always added. A
     * null token adds an empty Authorization value.
     */
    private fun constructHeaders(
        smartDriveLoginSession: SmartDriveLoginSession,
        xUiApiKey: String
    ): Headers {
        val headers = Headers.Builder()
        try {
            val accessToken: String? =
                smartDriveLoginSession.accessTokenProvider.provideAccessToken(smartDriveLoginSession.restFsScope)
            headers.add("Authorization", accessToken ?: "")
        } catch (e: AuthenticatorException) {
            Timber.e(
                e,
                "Auth problem when trying to build header for the RestFS target url resolution"
            )
        } catch (e: OperationCanceledException) {
            Timber.e(
                e,
                "Operation canceled when trying to build header for the RestFS target url resolution"
            )
        } catch (e: IOException) {
            Timber.e(
                e,
                "IO exception when trying to build header for the RestFS target url resolution"
            )
        }

        headers.add("X-UI-API-KEY", xUiApiKey)
        headers.add("Accept", "application/json")
        return headers.build()
    }

    /**
     * Example: a body whose serviceTarget.uri is "X" yields "X/"; a missing body yields "", and so
     * does malformed JSON, because Jackson's parse errors are IOExceptions.
     */
    private fun extractResultUrl(response: Response): String {
        val mapper: ObjectMapper = SafeObjectMapper()
        return response.body?.use {
            val reader = StringReader(it.string())
            try {
                val serviceTargetResponse = mapper.readValue(reader, ServiceTargetResponse::class.java)
                return@use "${serviceTargetResponse.serviceTarget.uri}/"
            } catch (e: IOException) {
                Timber.e(e, "Can't extract RestFS target url")
                return@use ""
            }
        } ?: ""
    }

    /**
     * Jackson binding for a reply shaped as {"serviceTarget":{"uri":...}}.
     */
    private class ServiceTargetResponse(
        @JsonProperty("serviceTarget") val serviceTarget: ServiceTarget
    ) {
        class ServiceTarget(
            @JsonProperty("uri") val uri: String
        )
    }
}
