/*
 * Jackson model of the inbox ad settings; any missing key leaves its flag false or its timeout at
 * 0.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class InboxAdJson(
    @param:JsonProperty("enabled") val enabled: Boolean = false,
    @param:JsonProperty("googleInboxAdEnabled") val googleInboxAdEnabled: Boolean = false,
    @param:JsonProperty("refreshTimeout") val refreshTimeout: Long = 0,
    @param:JsonProperty("mailListInsertTimeout") val mailListInsertTimeout: Long = 0
)
