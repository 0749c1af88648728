/*
 * Holds two analytics flags, one for screen time tracking and one for mail sync error tracking,
 * each mapped from its JSON key and false by default.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class AnalyticsJson(
        @param:JsonProperty("screenTimeTrackingEnabled") val screenTimeTrackingEnabled: Boolean = false,
        @param:JsonProperty("mailSyncErrorTrackingEnabled") val mailSyncErrorTrackingEnabled: Boolean = false)
