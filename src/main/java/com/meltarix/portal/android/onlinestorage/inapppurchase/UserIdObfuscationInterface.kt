/*
 * Retrofit declaration of the one request that fetches the user id used with purchases.
 */
package com.meltarix.portal.android.onlinestorage.inapppurchase

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The service that gives the obfuscated user id sent with in-app purchases, so that the store never
 * sees the real account id. Its address comes whole from the account's PACs, so the request goes
 * to the base address itself.
 */
interface UserIdObfuscationInterface {

    /**
     * The caller builds the whole Authorization header value; the returned Call only runs when
     * executed or enqueued.
     */
    @GET("./")
    fun getObfuscatedUserId(@Header("Authorization") authorization: String): Call<UserIdObfuscationResponse>
}
