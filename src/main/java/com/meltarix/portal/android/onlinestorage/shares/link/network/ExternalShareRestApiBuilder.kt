/*
 * Turns share coordinates into OkHttp URLs under a base URL read from a string resource, and runs
 * blocking calls on one shared OkHttpClient. A caller takes a URL builder from resourceUrl or
 * trashUrl and builds it. It then hands the result to execute, together with the HTTP method, the
 * PIN and an optional JSON body.
 */
package com.meltarix.portal.android.onlinestorage.shares.link.network

import android.content.Context
import com.meltarix.portal.android.onlinestorage.module.R
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Builds and sends the requests of the external share service: every request names the share's
 * owner and hash, and carries the share's PIN when it has one.
 */
class ExternalShareRestApiBuilder(
    private val context: Context,
    private val okHttpClient: OkHttpClient
) {

    /**
     * resourceId goes through addPathSegments, so it is split at slashes: "a/b" becomes two
     * segments. ownerId and shareHash each stay one segment, with any slash in them encoded.
     */
    fun resourceUrl(ownerId: String, shareHash: String, resourceId: String): HttpUrl.Builder =
        context.getString(R.string.cloud_external_share_base_url).toHttpUrl().newBuilder()
            .addPathSegment(ownerId)
            .addPathSegment(shareHash)
            .addPathSegments(resourceId)

    fun trashUrl(ownerId: String, shareHash: String): HttpUrl.Builder =
        context.getString(R.string.cloud_external_share_base_url).toHttpUrl().newBuilder()
            .addPathSegment(ownerId)
            .addPathSegment(shareHash)
            .addPathSegment(TRASH_PATH)

    /**
     * Blocks the calling thread. A null json sends no body, and a null or empty pin leaves out the
     * PIN header.
     */
    fun execute(method: String, url: HttpUrl, pin: String?, json: String? = null): Response {
        val body: RequestBody? = json?.toRequestBody(JSON)
        val builder = Request.Builder().url(url).method(method, body).header(HEADER_ACCEPT, JSON_TYPE)
        if (!pin.isNullOrEmpty()) {
            builder.header(HEADER_PIN, pin)
        }
        return okHttpClient.newCall(builder.build()).execute()
    }

    private companion object {
        const val TRASH_PATH = "trash"
        const val HEADER_PIN = "X-Share-Pin"
        const val HEADER_ACCEPT = "Accept"
        const val JSON_TYPE = "application/json"
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
