/*
 * Retrofit declaration of the PGP service endpoints. Each call takes the complete Authorization
 * header value from the caller.
 */
package com.meltarix.android.pgp.trinity.rest

import com.meltarix.android.pgp.trinity.rest.data.PGPSettings

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface TrinityPGPRestService {

    @GET("settings")
    fun getPGPSettings(@Header("Authorization") authorization: String): Call<PGPSettings>

    @GET("privatekeysafe")
    fun getPrivateKeySafe(@Header("Authorization") authorization: String): Call<ResponseBody>

    /**
     * If-None-Match lets the server skip the body when the changelog is unchanged. Retrofit leaves
     * the header out when eTag is null.
     */
    @GET("changelog")
    fun getEncryptedChangelog(
        @Header("Authorization") authorization: String,
        @Header("If-None-Match") eTag: String?
    ): Call<ResponseBody>

    /**
     * If-Match makes the upload conditional on the version the server currently holds, so a
     * concurrent change makes the put fail instead of overwriting it.
     */
    @PUT("changelog")
    fun putEncryptedChangelog(
        @Header("Authorization") authorization: String,
        @Header("If-Match") eTag: String?,
        @Body changelog: RequestBody
    ): Call<ResponseBody>

    @DELETE("changelog")
    fun deleteEncryptedChangelog(@Header("Authorization") authorization: String): Call<ResponseBody>
}
