/*
 * Reads and writes the account's permissions through Retrofit. Both calls take the Authorization
 * value per call and return a Call that has not been executed yet.
 */
package com.meltarix.portal.network.interfaces

import com.meltarix.portal.permissions.api.model.Permissions
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The permission (consent) service of the account.
 */
interface PermissionsRestInterface {

    /**
     * @param permissions comma separated permission types
     */
    @Headers("Accept: application/json")
    @GET("Permission")
    fun getPermissionsForAccount(
        @Header("Authorization") authorization: String,
        @Query("permissionTypes") permissions: String
    ): Call<Permissions>

    /**
     * Sends the whole Permissions object as the body, under the same path that the read uses, and
     * returns the reply body raw and unparsed.
     */
    @PUT("Permission")
    fun setPermissionsForAccount(@Header("Authorization") authorization: String, @Body permissions: Permissions): Call<ResponseBody>
}
