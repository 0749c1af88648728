/*
 * Jackson model of the registration URL, an empty string when missing.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class RegistrationJson(
    @param:JsonProperty("url") val url: String = ""
)
