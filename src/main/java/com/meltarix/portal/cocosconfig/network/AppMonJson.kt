/*
 * Holds the flag from the enabled JSON key, which defaults to false.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class AppMonJson(
        @param:JsonProperty("enabled") val isEnabled: Boolean = false)
