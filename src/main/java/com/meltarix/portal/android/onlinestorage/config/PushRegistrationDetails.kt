package com.meltarix.portal.android.onlinestorage.config

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * When an account was last registered for cloud push, and with which token.
 */
data class PushRegistrationDetails(
    @JsonProperty("registeredAt") val registeredAt: Long,
    @JsonProperty("pushToken") val pushToken: String
)
