/*
 * Extends a share link with the URI of the shared resource and its full info.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A share link as the share list describes it, with the shared resource.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseShareDetail : ResponseShare() {
    @JsonProperty("resourceURI")
    var resourceURI: String = ""

    /**
     * Stays uninitialised when the answer has no "resource" key, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    @JsonProperty("resource")
    lateinit var responseInfo: ResponseInfo
}
