/*
 * creationTime is 0 when the answer lacks it, while creationTimeGMT stays null, so a missing GMT
 * time differs from zero.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The "ui:user" namespace: the creation time that the uploading client set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseMetaUser {
    @JsonProperty("creationTime")
    var creationTime: Long = 0

    @JsonProperty("creationTimeGMT")
    var creationTimeGMT: Long? = null
}
