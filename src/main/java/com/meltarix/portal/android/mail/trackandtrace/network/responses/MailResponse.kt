package com.meltarix.portal.android.mail.trackandtrace.network.responses

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Server representation of [GenericOrderResponse]s underlying mail, e.g. `mailId`.
 */
@Keep
data class MailResponse(
    @JsonProperty("mailId") val mailId: String
)
