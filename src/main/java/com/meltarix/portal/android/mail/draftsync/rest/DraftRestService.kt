/*
 * Retrofit declarations of the drafts endpoints, resolved against the client's base URL. Reads
 * cover the folder listing, and one draft's headers, body and preview text. Writes create a draft
 * with POST, replace it with PUT and move mails to the trash with PATCH. Every call takes the
 * Authorization value from its caller, so the interface holds no credentials.
 */
package com.meltarix.portal.android.mail.draftsync.rest

import com.meltarix.portal.android.mail.draftsync.network.DraftUploadRequestBody
import com.meltarix.portal.android.mail.draftsync.network.MailMetaInfo
import com.meltarix.portal.android.mail.draftsync.network.MailMetaInfoResponse

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The REST calls on the drafts folder of the mail service; the access token is passed per call.
 */
interface DraftRestService {

    /**
     * A null amount or eTag leaves that query parameter or header out. Each conditions entry
     * becomes its own condition parameter, and an empty list adds none.
     */
    @Headers("Accept: application/json")
    @GET("Folder/DRAFTS/Mail")
    fun getDraftsHeaders(
        @Header("Authorization") authorization: String,
        @Query("amount") numberOfMessages: Int?,
        @Query("condition") conditions: List<String>,
        @Header("If-None-Match") eTag: String?
    ): Call<MailMetaInfoResponse>

    /**
     * With encoded = true, mailUid goes into the path unchanged, so it must already be
     * percent-encoded, and a slash in it adds path segments.
     */
    @Headers("Accept: application/json")
    @GET("Mail/{mailUid}")
    fun getDraftHeaders(
        @Header("Authorization") authorization: String,
        @Path("mailUid", encoded = true) mailUid: String
    ): Call<MailMetaInfo>

    /**
     * Body and preview text come back as a raw ResponseBody, which the caller reads and closes.
     */
    @Headers("Accept: text/plain")
    @GET("Mail/{mailUid}/Body")
    fun getDraftBody(
        @Header("Authorization") authorization: String,
        @Path("mailUid", encoded = true) mailUid: String
    ): Call<ResponseBody>

    @Headers("Accept: text/plain")
    @GET("Mail/{mailUid}/PreviewText")
    fun getDraftPreviewText(
        @Header("Authorization") authorization: String,
        @Path("mailUid", encoded = true) mailUid: String
    ): Call<ResponseBody>

    /**
     * Returns the raw answer rather than a parsed draft; per the communicator's contract, the new
     * draft is named in the Location header.
     */
    @Headers("Content-Type: application/json")
    @POST("Folder/DRAFTS/Mail")
    fun uploadDraft(
        @Header("Authorization") authorization: String,
        @Body draftUploadRequestBody: DraftUploadRequestBody
    ): Call<ResponseBody>

    /**
     * Sends JSON and parses the replaced draft's headers from the answer.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @PUT("Mail/{mailUid}")
    fun replaceDraft(
        @Header("Authorization") authorization: String,
        @Path("mailUid", encoded = true) mailUid: String,
        @Body draftUploadRequestBody: DraftUploadRequestBody
    ): Call<MailMetaInfo>

    /**
     * No Content-Type is fixed here, so the RequestBody's own media type is sent.
     */
    @PATCH("Mail")
    fun moveMessagesToTrash(
        @Header("Authorization") authorization: String,
        @Body requestBody: RequestBody
    ): Call<ResponseBody>
}
