/*
 * Queries the track-and-trace service for generic orders and shipment tracking history through a
 * Retrofit interface. initService builds that interface from the track-and-trace V3 URI returned
 * by the mail communicator, and isCommunicatorReady reports whether it exists. Each request runs
 * inside the inherited executeNetworkCallable. The scope value that executeNetworkCallable
 * supplies is passed as the last argument of every rest call here. Orders can be fetched either as
 * a filtered page or for a single mail UUID.
 */
package com.meltarix.portal.network.modulecommunicators

import android.content.Context

import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.retrofit.RetrofitServiceBuilder
import com.meltarix.portal.android.mail.trackandtrace.network.AttachmentsFilter
import com.meltarix.portal.android.mail.trackandtrace.network.TrackAndTraceCommunicator
import com.meltarix.portal.android.mail.trackandtrace.network.TrackAndTraceRestInterface
import com.meltarix.portal.android.mail.trackandtrace.network.UnreadFilter
import com.meltarix.portal.android.mail.trackandtrace.network.responses.GenericOrdersListResponse
import com.meltarix.portal.android.mail.trackandtrace.network.responses.TrackingHistoryResponse
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.ModuleNetworkCommunicator
import com.meltarix.portal.network.ServiceScopeProvider

import retrofit2.Response

/**
 * Specific trackAndTrace network communicator that is responsible
 * to initialize the [TrackAndTraceRestInterface] and expose interfaces methods.
 */
class TrackAndTraceNetworkCommunicator constructor(
        mailCommunicator: MailCommunicator,
        serviceScopeProvider: ServiceScopeProvider
) : ModuleNetworkCommunicator(mailCommunicator, serviceScopeProvider),
        TrackAndTraceCommunicator {

    /**
     * Null until initService gets a non-null requestPAC result; every request dereferences it with
     * !!, so a call made before that throws.
     */
    private var restService: TrackAndTraceRestInterface? = null

    override fun isCommunicatorReady(): Boolean {
        return restService != null
    }

    @Throws(RequestException::class)
    override fun initService(context: Context) {
        val pacExposer = mailCommunicator.requestPAC()

        // A null result leaves restService as it was, so an earlier instance survives and a first
        // failure keeps the communicator not ready.
        if (pacExposer != null) {
            restService = RetrofitServiceBuilder(context, pacExposer.trackAndTraceV3ServiceUri)
                    .build(TrackAndTraceRestInterface::class.java)
        }
    }

    /**
     * offset and limit are forwarded unchanged, while both filters are converted to the rest
     * parameter form through value() before the call.
     */
    @Throws(RequestException::class)
    override fun requestGenericOrders(offset: Int, limit: Int, attachmentsFilter: AttachmentsFilter, unreadFilter: UnreadFilter): Response<GenericOrdersListResponse> {
        return executeNetworkCallable { serviceScope ->
            restService!!.requestGenericOrders(offset,
                    limit,
                    attachmentsFilter.value(),
                    unreadFilter.value(),
                    serviceScope
            )
        }
    }

    /**
     * This overload asks for the orders of one mail by its UUID instead of a filtered page.
     */
    @Throws(RequestException::class)
    override fun requestGenericOrders(mailUUID: String): Response<GenericOrdersListResponse> {
        return executeNetworkCallable { serviceScope -> restService!!.requestGenericOrders(mailUUID, serviceScope) }
    }

    @Throws(RequestException::class)
    override fun requestTrackingHistory(shipmentId: String): Response<TrackingHistoryResponse> {
        // shipmentId is passed straight through, and the response is returned without inspection.
        return executeNetworkCallable { serviceScope -> restService!!.requestTrackingHistory(shipmentId, serviceScope) }
    }
}
