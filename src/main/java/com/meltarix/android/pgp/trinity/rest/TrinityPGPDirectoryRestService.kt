/*
 * Retrofit declaration for the key directory lookup. It sends GET publickeys with the email as a
 * query parameter and the caller's full Authorization value, and omits If-None-Match when eTag is
 * null.
 */
package com.meltarix.android.pgp.trinity.rest

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface TrinityPGPDirectoryRestService {

    @GET("publickeys")
    fun getPublicKeyByEmail(
        @Header("Authorization") authorization: String,
        @Query("email") email: String,
        @Header("If-None-Match") eTag: String?
    ): Call<ResponseBody>
}
