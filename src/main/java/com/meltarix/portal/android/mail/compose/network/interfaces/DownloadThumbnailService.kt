/*
 * Retrofit interface with one GET. The mail uri is inserted unescaped, so its slashes stay path
 * separators, while attachmentId is URL-encoded. The caller supplies both the Authorization and
 * the Accept values on every call.
 */
package com.meltarix.portal.android.mail.compose.network.interfaces

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Loads an attachment of a stored mail from the mail service; the Accept header asks for a
 * thumbnail of a given size instead of the file.
 */
interface DownloadThumbnailService {

    @GET("{mailUri}/Attachment/{attachmentId}")
    fun downloadAttachment(
        @Header("Authorization") authorization: String,
        @Header("Accept") acceptHeader: String,
        @Path(value = "mailUri", encoded = true) mailUri: String,
        @Path("attachmentId") attachmentId: String
    ): Call<ResponseBody>
}
