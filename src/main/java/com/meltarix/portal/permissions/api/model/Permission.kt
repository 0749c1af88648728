package com.meltarix.portal.permissions.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One permission (consent) of the account as the permission service keeps it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Permission(
    @param:JsonProperty("permissionType") val permissionType: String? = null,
    @param:JsonProperty("status") val status: String? = null,
    @param:JsonProperty("version") val version: String? = null,
    @param:JsonProperty("changeDate") val changeDate: String? = null
)
