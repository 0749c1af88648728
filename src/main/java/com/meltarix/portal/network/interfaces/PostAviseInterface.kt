/*
 * Fetches the user's letter notice state with one authorized GET, parsed into
 * PostAviseUserStateResponse.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.network.responses.PostAviseUserStateResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

/**
 * The letter notice ("PostAvise") service; its base URI is the user state resource itself.
 */
interface PostAviseInterface {

    /**
     * The "." path resolves to the base URL itself, so this interface's Retrofit instance needs
     * the state resource as its base URL, ending in a slash.
     */
    @Headers("Accept: application/json")
    @GET(".")
    fun getPostAviseStatus(@Header("Authorization") authorization: String): Call<PostAviseUserStateResponse>
}
