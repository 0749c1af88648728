/*
 * Jackson-mapped response exposing the "fileTypesAllowed" JSON list as supportedFileTypes.
 */
package com.meltarix.portal.ui.attachment.preview

import com.fasterxml.jackson.annotation.JsonProperty

data class SupportedFileTypesResponse(
    @JsonProperty("fileTypesAllowed") val supportedFileTypes: List<String>
)
