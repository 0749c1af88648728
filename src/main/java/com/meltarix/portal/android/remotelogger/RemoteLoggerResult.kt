/*
 * Outcome of formatResponse: Success keeps the raw response, and Error carries an exception
 * describing the failure.
 */
package com.meltarix.portal.android.remotelogger

import retrofit2.Response

sealed class RemoteLoggerResult {
    data class Success(val rawResponse: Response<RemoteLoggerResponse>) : RemoteLoggerResult()
    data class Error(val exception: Exception) : RemoteLoggerResult()
}
