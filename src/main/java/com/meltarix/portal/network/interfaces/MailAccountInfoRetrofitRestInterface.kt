/*
 * Retrofit service with three GET calls, each taking the full Authorization header value per
 * request and asking for JSON. The configured converter maps the answer to the identity, quota or
 * spam setting type. Each call returns an unexecuted Call that the caller runs.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.core.restmail.SpamSetting
import com.meltarix.portal.network.responses.QuotaResponse
import com.meltarix.portal.network.responses.ServerSideIdentitiesResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The account info service of the mail REST service: identities, quota and spam setting.
 */
interface MailAccountInfoRetrofitRestInterface {

    @Headers("Accept: application/json")
    @GET("Identity")
    fun getServerSideIdentities(@Header("Authorization") authorization: String): Call<ServerSideIdentitiesResponse>

    @Headers("Accept: application/json")
    @GET("Quota")
    fun requestQuota(@Header("Authorization") authorization: String): Call<QuotaResponse>

    @Headers("Accept: application/json")
    @GET("SpamSetting")
    fun requestSpamSetting(@Header("Authorization") authorization: String): Call<SpamSetting>
}
