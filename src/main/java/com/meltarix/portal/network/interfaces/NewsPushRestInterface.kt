/*
 * Retrofit service in which registration posts a body to "Registration" and deregistration deletes
 * the entry addressed by news account and installation id.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.magazine.push.NewsPushRegistrationBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The breaking news push service.
 */
interface NewsPushRestInterface {

    @POST("Registration")
    fun registerForNewsPush(
        @Header("Authorization") authorization: String,
        @Body body: NewsPushRegistrationBody
    ): Call<ResponseBody>

    /**
     * Both ids are URL-encoded as path segments, in the order
     * Registration/{newsAccount}/{installationId}.
     */
    @DELETE("Registration/{newsAccount}/{installationId}")
    fun deregisterForNewsPush(
        @Header("Authorization") authorization: String,
        @Path("newsAccount") newsAccount: String,
        @Path("installationId") installationId: String
    ): Call<ResponseBody>
}
