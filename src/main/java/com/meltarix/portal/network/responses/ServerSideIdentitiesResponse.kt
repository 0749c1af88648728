/*
 * Jackson model of the account's sender identities, read through the constructor parameters, with
 * unknown keys ignored. In each Identity both the address and the display name are nullable, so
 * either may be missing.
 */
package com.meltarix.portal.network.responses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The sender identities that the account info service knows for the account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ServerSideIdentitiesResponse(
    @param:JsonProperty("addressList") val addressList: List<Identity> = emptyList()
) {
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Identity(
        @param:JsonProperty("address") val address: String? = null,
        @param:JsonProperty("displayName") val displayName: String? = null
    )
}
