/*
 * Jackson reads only shareHash from the answer; it stays null when the answer has none.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer to connecting a share: the connected share's hash.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseCreateConnectedShare {
    @JsonProperty("shareHash")
    var shareHash: String? = null
}
