/*
 * Retrofit service with two overloads of one POST call, each taking its full target URL per
 * request through @Url.
 */
package com.meltarix.portal.android.remotelogger

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The log index: a document is posted to the endpoint, as JSON or as plain text.
 */
interface RemoteLoggerRestInterface {

    @POST
    fun preformRemoteLoggerRequest(@Url url: String, @Body document: Map<String, @JvmSuppressWildcards Any>): Call<RemoteLoggerResponse>

    /**
     * A RequestBody is sent as given, with its own media type.
     */
    @POST
    fun preformRemoteLoggerRequest(@Url url: String, @Body document: RequestBody): Call<RemoteLoggerResponse>
}
