/*
 * Jackson model of the feature switches in the main config; each flag is read from the JSON key of
 * the same name, and a missing key leaves that feature false. It has no JsonIgnoreProperties, so
 * unknown keys follow the mapper's own setting.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

data class FeaturesJson(
    @param:JsonProperty("attachmentPreview") val attachmentPreview: Boolean = false,
    @param:JsonProperty("pdfAttachmentPreview") val pdfAttachmentPreview: Boolean = false,
    @param:JsonProperty("postAviseEnabled") val postAviseEnabled: Boolean = false,
    @param:JsonProperty("highlightModule") val highlightModule: Boolean = false,
    @param:JsonProperty("breakingNewsAlwaysSubscribed") val breakingNewsAlwaysSubscribed: Boolean = false,
    @param:JsonProperty("oneInbox") val oneInbox: Boolean = false,
    @param:JsonProperty("iapUpselling") val iapUpselling: Boolean = false
)
