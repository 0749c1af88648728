/*
 * Retrofit calls that add or remove one news category subscription with PUT or DELETE on the same
 * path. Both return an unexecuted Call holding the raw body.
 */
package com.meltarix.portal.magazine.push

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The news service: subscribes the application [appId] to, or unsubscribes it from, one news
 * category ([SubscriptionType.stringType]).
 */
interface NewsServiceRestInterface {
    /**
     * The authorization value goes into the header exactly as passed, so any scheme prefix must
     * already be part of the string.
     */
    @PUT("subscriptions/{appId}/{type}")
    fun subscribeForNews(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("type") type: String
    ): Call<ResponseBody>

    @DELETE("subscriptions/{appId}/{type}")
    fun unsubscribeFromNews(
        @Header("Authorization") authorization: String,
        @Path("appId") appId: String,
        @Path("type") type: String
    ): Call<ResponseBody>
}
