/*
 * Lists the share links of one resource as Jackson reads them; an answer without the "share" key
 * leaves an empty list, not null.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The "ui:share" namespace: the share links of a resource.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseShareInfo {
    @JsonProperty("share")
    var share: List<ResponseShare> = emptyList()
}
