/*
 * Jackson fills these fields by name and skips unknown ones; a field the answer lacks keeps its
 * default: empty strings, false, null times, a new SharePermission and "CONTAINER" as the type.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A share of another user that is connected to the account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseConnectedShare {
    @JsonProperty("ownerName")
    var ownerName: String = ""

    @JsonProperty("shareHash")
    var shareHash: String = ""

    /**
     * Kept as the raw server string; ResourceType.getEnum turns it into a type, reading unknown
     * values as FILE.
     */
    @JsonProperty("resourceType")
    var resourceType: String = ResourceType.CONTAINER.value

    @JsonProperty("name")
    var name: String = ""

    @JsonProperty("hasPin")
    var hasPin: Boolean = false

    @JsonProperty("shareExpirationMillis")
    var shareExpirationMillis: Long? = null

    @JsonProperty("shareCreationMillis")
    var shareCreationMillis: Long? = null

    @JsonProperty("permission")
    var permission: SharePermission = SharePermission()
}
