package com.meltarix.portal.network.responses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The mailbox quota of the account info service: storage used and allowed (bytes), the number of
 * mails and the size limit of a single mail (bytes).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class QuotaResponse(
    @param:JsonProperty("maxSize") val maxSize: Long = 0,
    @param:JsonProperty("currentSize") val currentSize: Long = 0,
    @param:JsonProperty("currentMailCount") val currentMailCount: Long = 0,
    @param:JsonProperty("maxMailSize") val maxMailSize: Long = 0
)
