/*
 * Retrofit declaration of the push registration endpoints. Both are addressed by service id and
 * client id under a base URI given when the service is built.
 */
package com.meltarix.portal.android.onlinestorage.network

import com.meltarix.portal.android.onlinestorage.push.CloudPushRegistrationBody

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The cloud push service: registers this installation's push target for the events of an account.
 */
interface CloudPushRestInterface {

    /**
     * The caller passes a ready authorization header value.
     */
    @PUT("{serviceId}/registration/{clientId}")
    fun registerPush(
        @Header("Authorization") authorization: String,
        @Path("serviceId") serviceId: String,
        @Path("clientId") clientId: String,
        @Body body: CloudPushRegistrationBody
    ): Call<ResponseBody>

    /**
     * Same path as registerPush; with no body, the receiver to drop is named by the
     * pushReceiverURN query parameter.
     */
    @DELETE("{serviceId}/registration/{clientId}")
    fun unregisterPush(
        @Header("Authorization") authorization: String,
        @Path("serviceId") serviceId: String,
        @Path("clientId") clientId: String,
        @Query("pushReceiverURN") pushReceiverUrn: String
    ): Call<ResponseBody>
}
