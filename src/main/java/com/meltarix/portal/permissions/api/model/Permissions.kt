package com.meltarix.portal.permissions.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The permissions of an account, as read from or sent to the permission service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Permissions(
    @param:JsonProperty("content") val content: List<Permission> = emptyList()
)
