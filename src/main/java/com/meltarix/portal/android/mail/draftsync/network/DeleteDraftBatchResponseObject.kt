package com.meltarix.portal.android.mail.draftsync.network

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The result for one mail of a batch move or delete.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeleteDraftBatchResponseObject(
    @JsonProperty("status") val status: Int? = null,
    @JsonProperty("message") val message: String? = null
)
