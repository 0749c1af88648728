package com.meltarix.portal.network.responses

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Representation class for reply containing the obfuscated user ID
 *
 * @param obfuscatedUserId Obfuscated user ID
 */
data class UserIdObfuscationResponse(
        @JsonProperty("obfuscatedUserId") val obfuscatedUserId: String? = null
)
