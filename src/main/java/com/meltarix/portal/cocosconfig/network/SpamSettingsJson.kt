/*
 * Carries the spam settings refresh interval read from the JSON config.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class SpamSettingsJson(
    // 6 hours in milliseconds
    @JsonProperty("refreshTimeout") val refreshTimeout: Long = 21600000L
)
