/*
 * Declares the Retrofit calls of the preview service. Each method only builds a Call, which the
 * caller must execute, and every call takes the Authorization value as an argument.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.ui.attachment.preview.SupportedFileTypesResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The office viewer service: renders an attachment of a mail as a preview.
 */
interface OpenOfficeViewerRestInterface {

    /**
     * Fills mailId and cid into the path. Retrofit leaves out the hid query parameter when it is
     * null, and the preview comes back unparsed in the ResponseBody.
     */
    @GET("Preview/{mailId}/{cid}")
    fun downloadPreview(
        @Header("Authorization") authorization: String,
        @Path("mailId") restMailId: String,
        @Path("cid") cid: String,
        @Query("hid") hid: String?,
        @Query("allowInlineFileLoading") allowInlineFileLoading: Boolean
    ): Call<ResponseBody>

    @Headers("Accept: application/json")
    @GET("SupportedFileTypes")
    fun getSupportedFileTypes(@Header("Authorization") authorization: String): Call<SupportedFileTypesResponse>
}
