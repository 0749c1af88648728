package com.meltarix.portal.android.mail.compose.network.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The server's answer to the identities request ("Identity" of the account info service): the
 * sender addresses of the account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IdentitiesResponse(
    @param:JsonProperty("addressList") val addressList: List<Address> = emptyList()
)
