/*
 * Maps the upsell config keys; by default it is disabled, with an empty URL and variant and seven
 * swipes.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class Swipe2UpsellJson(
    @JsonProperty("enabled") val isEnabled: Boolean = false,
    @JsonProperty("targetUrl") val targetUrl: String = "",
    @JsonProperty("variant") val variant: String = "",
    @JsonProperty("numberOfSwipes") val numberOfSwipes: Int = 7
)
