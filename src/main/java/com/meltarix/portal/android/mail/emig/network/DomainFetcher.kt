/*
 * Calls two backend endpoints whose base addresses come from the module adapter. One returns a
 * list of domains with trust flags, and the other returns a true/false verdict for one email
 * address. Each public method appends one path segment to its base URL and runs the request
 * synchronously on the calling thread. Failures become an empty map or false instead of an
 * exception, and IO errors are logged.
 */
package com.meltarix.portal.android.mail.emig.network

import com.meltarix.portal.android.mail.emig.EmigDomainsModuleAdapter
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Provides functions to fetch domain data from the backend.
 */
class DomainFetcher(
    private val moduleAdapter: EmigDomainsModuleAdapter,
    private val okHttpClient: OkHttpClient,
) {

    /**
     * The count becomes the last path segment, so the default adds the segment 500. If the
     * configured base is not a valid HTTP URL, no request is made and the empty map is returned.
     */
    fun fetchTopTrustedDomains(count: Int = 500): Map<String, Boolean> {
        var result: Map<String, Boolean> = mutableMapOf()

        val url = moduleAdapter.topTrustedDomainsUri
        Timber.v("fetchTopTrustedDomains from %s", url)

        url.toHttpUrlOrNull()
            ?.newBuilder()
            ?.addPathSegment("$count")
            ?.build()
            ?.let {
                val httpRequest = Request.Builder()
                    .url(it)
                    .build()
                result = executeFetchTopDomainsRequest(httpRequest)
            }
        Timber.v("Result %s", result)
        return result
    }

    /**
     * Non-2xx responses and IO errors both leave the map empty. Parsing finishes before putAll, so
     * a read failure partway through the body adds nothing.
     */
    private fun executeFetchTopDomainsRequest(httpRequest: Request): MutableMap<String, Boolean> {
        val resultList = mutableMapOf<String, Boolean>()
        try {
            okHttpClient.newCall(httpRequest).execute().use { response ->
                try {
                    if (response.isSuccessful) {
                        val body = parseResponse(response)
                        resultList.putAll(body)
                    }
                } catch (ie: IOException) {
                    Timber.w(ie, "Error while doing the request")
                }
            }
        } catch (e: IOException) {
            Timber.w(e, "Error while doing the request")
        }
        return resultList
    }

    /**
     * The whole address is added as one escaped path segment. An invalid base URL yields false.
     */
    fun checkDomain(email: String): Boolean {
        var result = false
        val url = moduleAdapter.checkForTrustedDomainUri
        Timber.v("checkDomain %s", email)

        url.toHttpUrlOrNull()
            ?.newBuilder()
            ?.addPathSegment(email)
            ?.build()
            ?.let {
                val httpRequest = Request.Builder()
                    .url(it)
                    .build()
                result = executeCheckDomainRequest(httpRequest)
            }
        Timber.v("Result %s", result)
        return result
    }

    private fun executeCheckDomainRequest(httpRequest: Request): Boolean {
        var resultValue = false
        try {
            okHttpClient.newCall(httpRequest).execute().use { response ->
                try {
                    val returnedValue: String
                    val body = response.body

                    // The body is trimmed so that a reply of "true" followed by a newline still
                    // counts. toBoolean ignores case, and any other text gives false, as do a
                    // failed status and a null body.
                    returnedValue = if (response.isSuccessful && body != null) {
                        body.string().trim()
                    } else {
                        "false"
                    }

                    resultValue = returnedValue.toBoolean()
                } catch (ie: IOException) {
                    Timber.w(ie, "Error while doing the request")
                }
            }
        } catch (e: IOException) {
            Timber.w(e, "Error while doing the request")
        }
        return resultValue
    }

    private fun parseResponse(httpResponse: Response): Map<String, Boolean> {
        val resultMap = HashMap<String, Boolean>()
        val body = httpResponse.body
        // Only an exact 200 is parsed, so other success codes such as 204 give an empty map.
        if (httpResponse.code == 200 && body != null) {
            body.byteStream().bufferedReader().forEachLine {
                // Each line must have the form domain:flag. For example, " example.org : TRUE "
                // gives example.org → true. Lines with no colon or with several colons are
                // skipped, and a repeated domain keeps its last value.
                val row = it.split(":")
                if (row.size == 2) {
                    val domain = row[0].trim()
                    val isWhitelisted = row[1].trim().toBoolean()
                    resultMap[domain] = isWhitelisted
                }
            }
        }
        return resultMap
    }
}
