package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.requestsmodel

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.SharePermission

import java.io.Serializable

/**
 * The body that connects a share of another user to the account.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CreateConnectedSharesRequestBody(
    @JsonProperty("ownerName") val ownerName: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("resourceType") val resourceType: String,
    @JsonProperty("hasPin") val hasPin: Boolean,
    @JsonProperty("permission") val permission: SharePermission,
    @JsonProperty("shareExpirationMillis") val shareExpirationMillis: Long?,
    @JsonProperty("shareCreationMillis") val shareCreationMillis: Long?
) : Serializable
