/*
 * Two Jackson-mapped banner switches; each stays false when its JSON key is missing.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class BannerJson(

    @JsonProperty("applockedEnabled")
    val applockedEnabled: Boolean = false,

    @JsonProperty("messageListEnabled")
    val messageListEnabled: Boolean = false
)
