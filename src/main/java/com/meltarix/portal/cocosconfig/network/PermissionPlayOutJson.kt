/*
 * Jackson model of the permission play-out settings. Missing keys take their defaults from the
 * constants of PermissionPlayOutConfigBlock, so model and block share one set of fallbacks;
 * closeActionTimer alone falls back to 0. The JSON key enabled fills the Kotlin property
 * isEnabled, and mode is read as a PermissionPlayOutMode, ALL when missing.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock
import com.meltarix.portal.manager.PermissionPlayOutMode

data class PermissionPlayOutJson(
    @param:JsonProperty("enabled") val isEnabled: Boolean = false,
    @param:JsonProperty("checkInterval") val checkInterval: Long = PermissionPlayOutConfigBlock.DEFAULT_CHECK_INTERVAL,
    @param:JsonProperty("closeActionTimer") val closeActionTimer: Long = 0,
    @param:JsonProperty("showInterval") val showInterval: Long = PermissionPlayOutConfigBlock.DEFAULT_SHOW_INTERVAL,
    @param:JsonProperty("getAccessTokenMaxTime") val getAccessTokenMaxTime: Long =
        PermissionPlayOutConfigBlock.DEFAULT_MAX_TIME_ACCESS_TOKEN_CREATION,
    @param:JsonProperty("initToShowMaxTime") val initToShowMaxTime: Long = PermissionPlayOutConfigBlock.DEFAULT_MAX_TIME_PPP_SHOW,
    @param:JsonProperty("mode") val mode: PermissionPlayOutMode = PermissionPlayOutMode.ALL,
    @param:JsonProperty("tokenExpiryThreshold") val tokenExpiryThreshold: Long =
        PermissionPlayOutConfigBlock.DEFAULT_TOKEN_EXPIRY_THRESHOLD,
    @param:JsonProperty("backButtonAllowed") val backButtonAllowed: Boolean = PermissionPlayOutConfigBlock.DEFAULT_BACK_BUTTON_ALLOWED
)
