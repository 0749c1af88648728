/*
 * Holds a single status update rate with no default value.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class TimeoutJson(
    @JsonProperty("postAviseStatusUpdateRate") val postAviseStatusUpdateRate: Long
)
