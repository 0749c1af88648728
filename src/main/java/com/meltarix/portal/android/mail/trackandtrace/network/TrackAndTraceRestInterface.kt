/*
 * Retrofit declarations of the service's three GET calls, each asking for JSON. The caller passes
 * the Authorization header value in full on every call, so expired tokens are handled outside this
 * interface.
 */
package com.meltarix.portal.android.mail.trackandtrace.network

import com.meltarix.portal.android.mail.trackandtrace.network.responses.GenericOrdersListResponse
import com.meltarix.portal.android.mail.trackandtrace.network.responses.TrackingHistoryResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The REST calls of the track and trace service; the access token is passed per call.
 */
interface TrackAndTraceRestInterface {

    /**
     * Paged orders list: offset and limit select the page, and the filters are sent as their
     * value() strings, for example readstate=unread.
     */
    @Headers("Accept: application/json")
    @GET("genericorders")
    fun requestGenericOrders(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("attachments") attachmentsFilter: String,
        @Query("readstate") unreadFilter: String,
        @Header("Authorization") authorization: String
    ): Call<GenericOrdersListResponse>

    /**
     * Same endpoint as the paged call, but with only mailId as query, which gives the orders of
     * one mail.
     */
    @Headers("Accept: application/json")
    @GET("genericorders")
    fun requestGenericOrders(
        @Query("mailId") mailUUID: String,
        @Header("Authorization") authorization: String
    ): Call<GenericOrdersListResponse>

    /**
     * Retrofit substitutes shipmentId into the path and URL-encodes it, so an id with a slash
     * stays one path segment.
     */
    @Headers("Accept: application/json")
    @GET("shipments/{shipmentId}/trackinghistory")
    fun requestTrackingHistory(
        @Path("shipmentId") shipmentId: String,
        @Header("Authorization") authorization: String
    ): Call<TrackingHistoryResponse>
}
