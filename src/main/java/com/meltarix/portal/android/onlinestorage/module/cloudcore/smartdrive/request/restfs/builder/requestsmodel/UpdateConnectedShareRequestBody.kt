/*
 * Jackson model of the PATCH for a connected share: the new settings go under "connectedShare" and
 * the names of the properties to clear go under "unset".
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.requestsmodel

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.SharePermission

import java.io.Serializable

/**
 * The PATCH body of a connected share: the new settings, and the properties to remove.
 */
data class UpdateConnectedShareRequestBody(
    @get:JsonProperty("connectedShare") val share: UpdateConnectedShare,
    @get:JsonProperty("unset") val unsetProperties: Array<String>
) : Serializable {
    /**
     * The array is compared by content, not by identity, so two bodies with equal unset lists are
     * equal; hashCode matches this.
     */
    override fun equals(other: Any?): Boolean =
        other is UpdateConnectedShareRequestBody && share == other.share && unsetProperties.contentEquals(other.unsetProperties)

    override fun hashCode(): Int = 31 * share.hashCode() + unsetProperties.contentHashCode()
}
