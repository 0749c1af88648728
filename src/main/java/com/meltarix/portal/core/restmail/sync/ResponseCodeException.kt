/*
 * Failure message joins request name and code: search, 500 gives search_500.
 */
package com.meltarix.portal.core.restmail.sync

internal class ResponseCodeException(requestName: String, responseCode: Int)
    : Exception("${requestName}_$responseCode")
