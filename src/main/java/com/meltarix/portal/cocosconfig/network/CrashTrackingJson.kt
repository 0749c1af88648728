/*
 * Jackson model of the crash tracking section: type and URL are null when missing, and reporting
 * of handled crashes defaults to off.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class CrashTrackingJson(
    @param:JsonProperty("crashTrackingType") val crashTrackingType: String? = null,
    @param:JsonProperty("crashTrackingUrl") val crashTrackingUrl: String? = null,
    @param:JsonProperty("reportHandledCrashesEnabled") val reportHandledCrashesEnabled: Boolean = false
)
