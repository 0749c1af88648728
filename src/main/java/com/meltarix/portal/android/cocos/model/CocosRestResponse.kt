/*
 * Maps the service's answer with Jackson. Unknown fields are ignored, and the defaults leave a
 * missing status null and a missing payload list empty.
 */
package com.meltarix.portal.android.cocos.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer of the configuration service: the merge status and the looked-up documents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CocosRestResponse<DOCUMENT>(
    @JsonProperty("mergeStatus") val mergeStatus: String? = null,
    @JsonProperty("lookupPayload") val lookupPayload: List<Payload<DOCUMENT>> = emptyList()
) {

    /**
     * A payload without a document keeps the document null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Payload<DOCUMENT>(@JsonProperty("document") val document: DOCUMENT? = null)
}
