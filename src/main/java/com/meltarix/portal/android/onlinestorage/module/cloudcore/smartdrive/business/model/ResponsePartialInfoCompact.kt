/*
 * Models one part of a bulk answer as Jackson fills it from JSON, skipping unknown keys. The
 * status code stays private behind a getter and a setter, and isSuccessful judges the part by that
 * code alone.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The answer for one resource of a multipart (bulk) request: its HTTP status and, on failure, the
 * server's error code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ResponsePartialInfoCompact {
    @JsonProperty("statusCode")
    private var statusCode: Int = 0

    @JsonProperty("errorCode")
    var errorCode: String? = null

    @JsonProperty("resourceURI")
    var resourceURI: String? = null

    @JsonProperty("headers")
    private var headers: Headers = Headers()

    fun getHeaders(): Headers = headers

    /**
     * The headers of the part; "Location" names a created resource.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Headers {
        @JsonProperty("Location")
        var location: String? = null
    }

    fun getStatusCode(): Int = statusCode

    fun setStatusCode(statusCode: Int) {
        this.statusCode = statusCode
    }

    /**
     * Counts 2xx and 3xx as success, so 204 or 302 pass and 404 fails. The default 0, which stays
     * when the part has no statusCode, fails too.
     */
    fun isSuccessful(): Boolean = statusCode in 200..399
}
