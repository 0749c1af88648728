/*
 * Holds one page of a search answer as Jackson reads it: the outer class only nests Result, whose
 * total counts every hit while resources carries just the hits of this page.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer of a paged search.
 */
class ResponsePagedSearch {

    /**
     * One page of hits and the number of all hits.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Result {
        @JsonProperty("total")
        var total: Int = 0

        @JsonProperty("resources")
        var resources: List<ResponseInfo> = emptyList()
    }
}
