package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.requestsmodel

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.SharePermission

import java.io.Serializable

/**
 * The changed settings of a connected share.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class UpdateConnectedShare(
    @JsonProperty("hasPin") val hasPin: Boolean,
    @JsonProperty("shareExpirationMillis") val shareExpirationMillis: Long?,
    @JsonProperty("name") val name: String,
    @JsonProperty("permission") val permission: SharePermission
) : Serializable
