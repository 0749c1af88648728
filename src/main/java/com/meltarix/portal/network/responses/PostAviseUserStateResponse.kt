/*
 * Maps a JSON user state reply with optional string details.
 */
package com.meltarix.portal.network.responses

import com.fasterxml.jackson.annotation.JsonProperty

data class PostAviseUserStateResponse(
        @JsonProperty("state")val state: String,
        @JsonProperty("details")val details : Map<String, String>? = null,
) {
    /**
     * False unless details hold "show_reminder" equal to "true", ignoring case.
     */
    val showReminder : Boolean
        get() = details?.get("show_reminder")?.toBoolean() ?: false
}
