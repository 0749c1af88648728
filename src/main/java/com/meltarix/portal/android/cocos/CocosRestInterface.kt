/*
 * Declares the configuration service calls for Retrofit. Both calls post the context as the body
 * and return the raw body for the caller to parse.
 */
package com.meltarix.portal.android.cocos

import com.meltarix.portal.android.cocos.model.context.CocosContext

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The configuration service: the merged document of a bundle for a client context.
 */
internal interface CocosRestInterface {

    @POST("{type}/{bundleId}")
    fun executeCocosRequest(
        @Header("User-Agent") userAgent: String,
        @Header("X-UI-APP") xUiAppHeader: String,
        @Path("type") type: String,
        @Path("bundleId") bundleId: String,
        @Body cocosContext: CocosContext
    ): Call<ResponseBody>

    /**
     * Makes the same call under a draft/ prefix: type app and bundle b post to draft/app/b instead
     * of app/b.
     */
    @POST("draft/{type}/{bundleId}")
    fun executeCocosRequestDraft(
        @Header("User-Agent") userAgent: String,
        @Header("X-UI-APP") xUiAppHeader: String,
        @Path("type") type: String,
        @Path("bundleId") bundleId: String,
        @Body cocosContext: CocosContext
    ): Call<ResponseBody>
}
