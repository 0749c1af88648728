/*
 * Jackson model of the newsletter opt-in switch, off when missing.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class NewsletterOptInJson(
    @param:JsonProperty("enabled") val enabled: Boolean = false
)
