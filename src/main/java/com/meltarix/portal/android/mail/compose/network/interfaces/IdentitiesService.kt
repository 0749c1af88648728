/*
 * Retrofit interface that reads all identities as JSON and updates one by its address. Each call
 * takes its Authorization value from the caller.
 */
package com.meltarix.portal.android.mail.compose.network.interfaces

import com.meltarix.portal.android.mail.compose.network.models.IdentitiesResponse
import com.meltarix.portal.android.mail.compose.network.models.IdentityUpdateBody

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The identities of the account at the account info service.
 */
interface IdentitiesService {

    @Headers("Accept: application/json")
    @GET("Identity")
    fun getServerSideIdentities(@Header("Authorization") authorization: String): Call<IdentitiesResponse>

    /**
     * The address is URL-encoded into the path because encoded is not set. The body carries the
     * address and the new display name as JSON.
     */
    @Headers("Content-Type: application/json")
    @PUT("Identity/{address}")
    fun updateServerSideIdentity(
        @Header("Authorization") authorization: String,
        @Path("address") address: String,
        @Body identityUpdateBody: IdentityUpdateBody
    ): Call<ResponseBody>
}
