/*
 * Retrofit interface in which every call takes the Authorization value as a header and returns an
 * unexecuted Call. Calls marked @Url take a URI from earlier responses and resolve it against the
 * base URL, so an absolute URI replaces the base. List reads can send an ETag in If-None-Match so
 * the server can answer that nothing changed. Most writes answer with a raw body.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.core.restmail.RestMailMessage
import com.meltarix.portal.network.requests.MoveMailsBody
import com.meltarix.portal.network.requests.SearchMailsBody
import com.meltarix.portal.network.responses.RestFolderListResponse
import com.meltarix.portal.network.responses.RestMessageHeaderResponse
import com.meltarix.portal.network.responses.RestMessagesHeadersListResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The mail REST service of the mobile context: folders under "Folder", mails under "Mail". URIs
 * that the service hands out (folder, mail, body URIs) are used as they come, relative to the
 * service's base URI. The access token is passed per call.
 */
interface MailRetrofitRestInterface {

    /**
     * Returns the raw text/uri-list body, one URI per line by that media type. A null condition or
     * etag leaves that parameter or header out.
     */
    @Headers(ACCEPT_URI_LIST)
    @GET
    fun getMessagesIds(
        @Header(AUTHORIZATION) authorization: String,
        @Url messagesUri: String,
        @Query("condition") condition: String?,
        @Header(IF_NONE_MATCH) etag: String?
    ): Call<ResponseBody>

    @Headers(ACCEPT_RFC822_HEADERS)
    @GET("Mail/{mailId}")
    fun getMessageRFCHeader(@Header(AUTHORIZATION) authorization: String, @Path("mailId") mailId: String): Call<ResponseBody>

    /**
     * Each entry of conditions becomes its own "condition" query parameter; two entries give
     * ?condition=a&condition=b. A null amount or list leaves it out.
     */
    @Headers(ACCEPT_JSON)
    @GET
    fun getMessagesHeaders(
        @Header(AUTHORIZATION) authorization: String,
        @Url messagesUri: String,
        @Query("amount") amount: Int?,
        @Query("condition") conditions: List<String>?,
        @Header(IF_NONE_MATCH) etag: String?
    ): Call<RestMessagesHeadersListResponse>

    /**
     * When the etag matches the server's, HTTP allows a 304 with no body, which the caller has to
     * handle.
     */
    @Headers(ACCEPT_JSON)
    @GET("Folder")
    fun getFolders(@Header(AUTHORIZATION) authorization: String, @Header(IF_NONE_MATCH) etag: String?): Call<RestFolderListResponse>

    /**
     * Deletes the folder at the URI the service handed out for it.
     */
    @DELETE
    fun deleteFolder(@Header(AUTHORIZATION) authorization: String, @Url folderUri: String): Call<ResponseBody>

    @POST("Folder")
    fun createFolder(@Header(AUTHORIZATION) authorization: String, @Body folderJson: RequestBody): Call<ResponseBody>

    /**
     * Sends the caller-built body as a PATCH to the folder's own URI.
     */
    @PATCH
    fun updateFolderAttributes(
        @Header(AUTHORIZATION) authorization: String,
        @Url folderUri: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    /**
     * Empties a folder, given by its URI or its type ("SPAM", "TRASH").
     */
    @DELETE("Folder/{folder}/Mail")
    fun deleteAllMailsInFolder(
        @Header(AUTHORIZATION) authorization: String,
        @Path(value = "folder", encoded = true) folderUriOrType: String
    ): Call<ResponseBody>

    /**
     * Sends one caller-built body as a single PATCH to the Mail collection.
     */
    @PATCH("Mail")
    fun setFlagOnMessages(@Header(AUTHORIZATION) authorization: String, @Body body: RequestBody): Call<ResponseBody>

    @Headers(ACCEPT_JSON)
    @POST("Mail/Search")
    fun searchForMessages(@Header(AUTHORIZATION) authorization: String, @Body body: SearchMailsBody): Call<RestMessagesHeadersListResponse>

    @POST("Mail/Move")
    fun moveMessages(@Header(AUTHORIZATION) authorization: String, @Body body: MoveMailsBody): Call<ResponseBody>

    /**
     * Reports the mails as spam; the answer lists the mails that are still there.
     */
    @Headers(ACCEPT_JSON)
    @POST("Mail/Spam")
    fun markMailsAsSpam(@Header(AUTHORIZATION) authorization: String, @Body mailURIs: List<String>): Call<RestMessagesHeadersListResponse>

    /**
     * Posts the draft into the folder named by the path segment. That segment is escaped by
     * default, unlike the encoded folder path used for emptying a folder.
     */
    @POST("Folder/{folderId}/Mail")
    fun uploadDraft(
        @Header(AUTHORIZATION) authorization: String,
        @Path("folderId") parentFolderId: String,
        @Body mail: RestMailMessage
    ): Call<ResponseBody>

    /**
     * A PUT to an existing mail id replaces that draft as a whole, following HTTP PUT.
     */
    @PUT("Mail/{mailId}")
    fun replaceDraft(
        @Header(AUTHORIZATION) authorization: String,
        @Path("mailId") draftId: String,
        @Body mail: RestMailMessage
    ): Call<ResponseBody>

    /**
     * Uses the same path as getMessageRFCHeader and differs only by its Accept header: JSON here,
     * raw RFC 822 headers there.
     */
    @Headers(ACCEPT_JSON)
    @GET("Mail/{mailId}")
    fun getMetaInfo(@Header(AUTHORIZATION) authorization: String, @Path("mailId") mailId: String): Call<RestMessageHeaderResponse>

    /**
     * Deletes the mails; with [markAsDelete] they are only marked deleted (moved to the trash).
     */
    @HTTP(method = "DELETE", path = "Mail", hasBody = true)
    fun deleteMessages(
        @Header(AUTHORIZATION) authorization: String,
        @Body mailURIs: List<String>,
        @Query("markAsDelete") markAsDelete: Boolean
    ): Call<ResponseBody>

    /**
     * The Body resource comes back as HTML or as plain text depending only on the Accept header
     * that each of these two calls sends.
     */
    @Headers("Accept: text/html")
    @GET("Mail/{mailId}/Body")
    fun getFullHtmlBody(@Header(AUTHORIZATION) authorization: String, @Path("mailId") mailId: String): Call<ResponseBody>

    @Headers("Accept: text/plain")
    @GET("Mail/{mailId}/Body")
    fun getFullTextBody(@Header(AUTHORIZATION) authorization: String, @Path("mailId") mailId: String): Call<ResponseBody>

    /**
     * Both disposition calls post a plain String body; how it is encoded depends on the converters
     * configured on the Retrofit instance.
     */
    @POST("Mail/{mailId}/DispositionNotification")
    fun sendDispositionNotification(
        @Header(AUTHORIZATION) authorization: String,
        @Path("mailId") mailId: String,
        @Body body: String
    ): Call<ResponseBody>

    @POST("Mail/{mailId}/DenyDispositionNotification")
    fun sendDenyDispositionNotification(
        @Header(AUTHORIZATION) authorization: String,
        @Path("mailId") mailId: String,
        @Body body: String
    ): Call<ResponseBody>

    /**
     * An attachment of a mail; [acceptType] asks for another form of it (a thumbnail or a
     * temporary URI), null for the attachment itself.
     */
    @GET("Mail/{mailId}/Attachment/{cid}")
    fun downloadAttachment(
        @Header(AUTHORIZATION) authorization: String,
        @Path("mailId") mailId: String,
        @Path("cid") attachmentCid: String,
        @Header("Accept") acceptType: String?
    ): Call<ResponseBody>

    companion object {
        const val AUTHORIZATION = "Authorization"
        const val IF_NONE_MATCH = "If-None-Match"
        const val ACCEPT_JSON = "Accept: application/json"
        const val ACCEPT_URI_LIST = "Accept: text/uri-list"
        const val ACCEPT_RFC822_HEADERS = "Accept: text/rfc822-headers"
    }
}
