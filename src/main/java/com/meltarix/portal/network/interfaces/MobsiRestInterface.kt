/*
 * Retrofit service with one JSON GET of the user's data, given the full Authorization value on
 * each call.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.network.responses.UserDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The user data service ("MobSI") of the mobile context.
 */
interface MobsiRestInterface {

    @Headers("Accept: application/json")
    @GET("UserData")
    fun getUserData(@Header("Authorization") authorization: String): Call<UserDataResponse>
}
