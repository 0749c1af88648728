/*
 * Retrofit service in which registration posts a body and unregistration deletes the client id's
 * entry below "Registration". Both answer with a raw body that the caller reads or ignores.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.network.requests.RegisterPushBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The mail push service: registers this installation's push target for new mails of an account.
 */
interface MailPushRestInterface {

    @POST("Registration")
    fun registerPush(@Header("Authorization") authorization: String, @Body body: RegisterPushBody): Call<ResponseBody>

    /**
     * The client id is URL-encoded into the path segment.
     */
    @DELETE("Registration/{clientId}")
    fun unregisterPush(@Header("Authorization") authorization: String, @Path("clientId") clientId: String): Call<ResponseBody>
}
