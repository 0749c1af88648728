package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson-mapped CalDAV switch; a missing "enabled" key leaves it true.
 */
data class CalDavJson(

    @JsonProperty("enabled")
    val enabled: Boolean = true
)
