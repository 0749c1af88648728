/*
 * Retrofit service with one GET call. The caller passes the full Authorization value and gets back
 * a JSON array of interception URL entries.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.network.responses.InterceptionUrlResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The interception service: pages the user has to see before using the mailbox.
 */
interface InterceptionsRestInterface {

    @Headers("Accept: application/json")
    @GET("Interception")
    fun getInterceptionUrl(@Header("Authorization") authorization: String): Call<ArrayList<InterceptionUrlResponse>>
}
