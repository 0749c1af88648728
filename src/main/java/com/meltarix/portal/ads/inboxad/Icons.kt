package com.meltarix.portal.ads.inboxad

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The icons of an inbox ad: the large one and the sender's avatar.
 */
data class Icons(
    @JsonProperty("highUri") val highUri: String?,
    @JsonProperty("avatarIconUri") val avatarIconUri: String?
)
