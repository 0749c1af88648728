/*
 * One share link as Jackson reads it; keys the answer omits keep the defaults set here. The class
 * is open so that the share list's form can add its own fields.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One share link of a resource.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ResponseShare {
    @JsonProperty("shareURI")
    var shareURI: String = ""

    @JsonProperty("id")
    var shareId: String? = null

    @JsonProperty("link")
    var link: String? = null

    /**
     * Null when the answer carries no expiry; ShareDetail.from turns that null into -1.
     */
    @JsonProperty("expirationMillis")
    var expirationMillis: Long? = null

    @JsonProperty("hasPin")
    var hasPin: Boolean = false

    @JsonProperty("pin")
    var pin: String? = null

    /**
     * An absent permission object yields SharePermission's defaults: readable, and neither
     * writable, deletable nor notifying.
     */
    @JsonProperty("permission")
    var resourcePermission: SharePermission = SharePermission()
}
