/*
 * Jackson model of which optional modules are on; magazine and cloud both default to off.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class ModulesJson(
    @param:JsonProperty("magazineEnabled") val magazineEnabled: Boolean = false,
    @param:JsonProperty("cloudEnabled") val cloudEnabled: Boolean = false
)
