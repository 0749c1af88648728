/*
 * Requests the per-account user id for store billing with the user's Authorization value, and
 * parses the JSON reply into the response type once the caller executes the returned Call.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.network.responses.UserIdObfuscationResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The service that hands out the obfuscated user id passed to the store's billing.
 */
interface UserIdObfuscationInterface {

    @Headers("Accept: application/json")
    @GET("ObfuscatedUserId")
    fun getObfuscatedUserId(@Header("Authorization") authorization: String): Call<UserIdObfuscationResponse>
}
