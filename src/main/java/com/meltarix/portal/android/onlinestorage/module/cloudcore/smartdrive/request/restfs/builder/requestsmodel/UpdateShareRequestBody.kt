/*
 * Jackson model of the PATCH for a share link: settings go under "ui:share" and the names of
 * cleared properties go under "unset".
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.requestsmodel

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.SharePermission

import java.io.Serializable

/**
 * The PATCH body of a share link: the new settings, and the properties to remove.
 */
data class UpdateShareRequestBody(
    @get:JsonProperty("ui:share") val share: Share,
    @get:JsonProperty("unset") val unset: Array<String>
) : Serializable {
    /**
     * Compares unset by content rather than by array identity, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean =
        other is UpdateShareRequestBody && share == other.share && unset.contentEquals(other.unset)

    override fun hashCode(): Int = 31 * share.hashCode() + unset.contentHashCode()
}
