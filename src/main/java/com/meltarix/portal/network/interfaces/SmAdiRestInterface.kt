/*
 * Retrofit declaration of one JSON GET to the adition path, carrying the caller's Authorization
 * token and free query parameters and returning a list of inbox ads.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.ads.inboxad.InboxAdResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface SmAdiRestInterface {

    @Headers("Accept: application/json", "Accept-Charset: utf-8", "Content-Type: application/json")
    @GET("adition")
    fun getInboxAds(@Header(value = "Authorization") accessToken: String, @QueryMap params: Map<String, String>): Call<List<InboxAdResponse>>
}
