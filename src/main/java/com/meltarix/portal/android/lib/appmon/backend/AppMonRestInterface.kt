/*
 * Retrofit description of the three AppMon endpoints; each method only builds a Call, which the
 * caller must execute or enqueue.
 */
package com.meltarix.portal.android.lib.appmon.backend

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The AppMon server: counters per bucket, and measurements.
 */
internal interface AppMonRestInterface {

    /**
     * Bucket and increment go into the path and properties become query parameters; for example
     * bucket b with increment 2 posts to events/b/2.
     */
    @POST("events/{bucket}/{increment}")
    fun sendMonitoringEvent(
        @Path("bucket") bucket: String,
        @Path("increment") increment: Int,
        @QueryMap properties: Map<String, String>
    ): Call<ResponseBody>

    @POST("errors/{bucket}/{increment}")
    fun sendErrorEvent(
        @Path("bucket") bucket: String,
        @Path("increment") increment: Int,
        @QueryMap properties: Map<String, String>
    ): Call<ResponseBody>

    @POST("measurements")
    fun sendMeasurementEvent(@Body body: AppMonDurationsBody): Call<ResponseBody>
}
