/*
 * Retrofit declaration of the send call. The @Body object is turned into the request by the
 * converter of the Retrofit instance.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.network

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The REST call that sends a mail; the access token is passed per call.
 */
interface MailSubmissionRetrofitRestInterface {

    @Streaming
    @Headers("Accept: text/event-stream")
    @POST("Mail/Submission")
    fun sendMessage(
        @Header("Authorization") authorization: String,
        @Body requestBody: MailSubmissionRequestBody,
        @Query("forwardedMailURI") forwardedMailId: String?,
        @Query("repliedMailURI") replayedMailId: String?,
        @Query("saveInSentFolder") saveInSentFolder: Boolean
    ): Call<ResponseBody>
}
