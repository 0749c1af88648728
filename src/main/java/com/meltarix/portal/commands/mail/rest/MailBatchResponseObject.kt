/*
 * One batch-response entry, bound by Jackson from status and detail.
 */
package com.meltarix.portal.commands.mail.rest

import com.fasterxml.jackson.annotation.JsonProperty

data class MailBatchResponseObject(
    @JsonProperty("status") val status: Int,
    @JsonProperty("detail") val detail: String
)
