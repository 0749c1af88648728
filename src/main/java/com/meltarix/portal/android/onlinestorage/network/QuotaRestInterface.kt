/*
 * The relative path "increase" is resolved against the base URI given when the service is built.
 */
package com.meltarix.portal.android.onlinestorage.network

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The service that raises an account's cloud quota after a storage purchase.
 */
interface QuotaRestInterface {

    @POST("increase")
    fun increaseQuota(@Header("Authorization") authorization: String): Call<ResponseBody>
}
