/*
 * The calls the module makes to the track and trace service, each returning the Retrofit Response
 * so callers can check the status code and body. Failures of the request itself surface as
 * RequestException.
 */
package com.meltarix.portal.android.mail.trackandtrace.network;

import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.mail.trackandtrace.network.responses.GenericOrdersListResponse;
import com.meltarix.portal.android.mail.trackandtrace.network.responses.TrackingHistoryResponse;

import retrofit2.Response;

/**
 * The track and trace service of an account, as the module needs it; the app implements it on
 * top of its authenticated REST client.
 */
public interface TrackAndTraceCommunicator {

    /**
     * One page of the orders list.
     */
    Response<GenericOrdersListResponse> requestGenericOrders(int offset, int limit, AttachmentsFilter attachmentsFilter,
            UnreadFilter unreadFilter) throws RequestException;

    /**
     * The orders that the mail with this uuid belongs to.
     */
    Response<GenericOrdersListResponse> requestGenericOrders(String mailUUID) throws RequestException;

    /**
     * The tracking steps of one shipment, by the shipmentId that the order's shipment list
     * carries.
     */
    Response<TrackingHistoryResponse> requestTrackingHistory(String shipmentId) throws RequestException;
}
