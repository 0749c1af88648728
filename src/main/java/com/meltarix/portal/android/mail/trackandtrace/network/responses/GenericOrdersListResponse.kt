package com.meltarix.portal.android.mail.trackandtrace.network.responses

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Server response, that contains list of [GenericOrderResponse]s.
 */
@Keep
data class GenericOrdersListResponse(
    @JsonProperty("content") val genericOrders: List<GenericOrderResponse>,
    @JsonProperty("sizeOfFilteredList") val sizeOfFilteredList: Int,
    @JsonProperty("size") val size: Int,
    @JsonProperty("unreadMailsCount") val unreadMailsCount: Int
)
