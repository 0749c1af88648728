/*
 * Makes two independent authorized GETs against the consent service: one for the account's consent
 * status and one for the consent layer that must be shown next. Each returns a Retrofit Call that
 * the caller still has to execute.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.network.responses.NextForcedLayerResponse
import com.meltarix.portal.network.responses.TracoResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The consent service ("Traco"): the account's consents and the next consent layer to show.
 */
interface TracoInterface {

    @Headers("Accept: application/json")
    @GET("Consent")
    fun getTracoStatus(@Header("Authorization") authorization: String): Call<TracoResponse>

    @Headers("Accept: application/json")
    @GET("NextForcedLayer")
    fun getNextForcedLayer(@Header("Authorization") authorization: String): Call<NextForcedLayerResponse>
}
