/*
 * Adds the upload target to a bulk answer part, so the status, error code, location header and
 * uploadURI all come from the same part; uploadURI stays null when the part has none.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer for a file created for an upload: where its content is to be sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ResponseUploadInfo : ResponsePartialInfoCompact() {
    @JsonProperty("uploadURI")
    var uploadURI: String? = null
}
