/*
 * Jackson model of interstitial settings; a missing source is an empty string rather than null,
 * and missing numbers are 0.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class InterstitialJson(
    @param:JsonProperty("enabled") val enabled: Boolean = false,
    @param:JsonProperty("source") val source: String = "",
    @param:JsonProperty("frequency") val frequency: Int = 0,
    @param:JsonProperty("frequencyPeriod") val frequencyPeriod: Int = 0
)
