package com.meltarix.portal.network.responses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The user data service's ("MobSI") data of the account owner.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserDataResponse(
    @param:JsonProperty("firstName") val firstName: String? = null,
    @param:JsonProperty("lastName") val lastName: String? = null,
    @param:JsonProperty("birthdate") val birthdate: String? = null,
    @param:JsonProperty("gender") val gender: String? = null,
    @param:JsonProperty("zipCode") val zipCode: String? = null,
    @param:JsonProperty("hashedAccountId") val hashedAccountId: String? = null,
    @param:JsonProperty("tgpOptOut") val tgpOptOut: Int = 0,
    @param:JsonProperty("addressCountryIso") val addressCountryIso: String? = null
)
