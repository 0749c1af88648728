/*
 * Holds the ad-free purchase settings that Jackson maps from the enabled, variant, sku and
 * cancelSurvey keys, with Kotlin defaults of false or empty.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class AdFreeIAPJson(
        @param:JsonProperty("enabled") val isEnabled: Boolean = false,
        @param:JsonProperty("variant") val variant: String = "",
        @param:JsonProperty("sku") val sku: String = "",
        @param:JsonProperty("cancelSurvey") val cancelSurvey: Boolean = false
)
