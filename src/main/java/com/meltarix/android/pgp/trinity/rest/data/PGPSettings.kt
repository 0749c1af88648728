package com.meltarix.android.pgp.trinity.rest.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The account's PGP settings on the server: whether its private key safe is in use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PGPSettings(
    @JsonProperty("privateKeySafeActive") val isPrivateKeySafeActive: Boolean = false
)
