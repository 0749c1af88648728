/*
 * Holds the flag from the surveyEnabled JSON key, which defaults to false.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class AgofJson(
        @param:JsonProperty("surveyEnabled") val surveyEnabled: Boolean = false
)
