package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.requestsmodel

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.SharePermission

import java.io.Serializable

/**
 * The changed settings of a share link.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Share(
    @JsonProperty("pin") val pin: String?,
    @JsonProperty("expirationMillis") val expirationMillis: Long?,
    @JsonProperty("permission") val permission: SharePermission
) : Serializable
