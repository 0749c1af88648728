package com.meltarix.portal.android.onlinestorage.inapppurchase

import com.fasterxml.jackson.annotation.JsonProperty

data class UserIdObfuscationResponse(
    @JsonProperty("obfuscatedUserId") val obfuscatedUserId: String? = null
)
