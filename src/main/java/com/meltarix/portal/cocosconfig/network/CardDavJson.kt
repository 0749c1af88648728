package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson-mapped CardDAV switch; a missing "enabled" key leaves it true.
 */
data class CardDavJson(

    @JsonProperty("enabled")
    val enabled: Boolean = true
)
