/*
 * Jackson model of the interception switch and its frequency cap, defaulting to off and 0.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class InterceptionJson(
    @param:JsonProperty("enabled") val enabled: Boolean = false,
    @param:JsonProperty("frequencyCap") val frequencyCap: Int = 0
)
