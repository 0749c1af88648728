/*
 * Classifies any throwable through ErrorType.fromThrowable and maps the result onto the smaller
 * set of SlimErrorType values.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType

/**
 * The error the mail side is told about for this failure.
 */
fun Throwable.toSlimErrorType(): SlimErrorType {
    val type = ErrorType.fromThrowable(this)
    return when {
        // Checked before the table, so any type flagged as a network exception becomes NETWORK
        // even if it is listed below.
        type.isNetworkException -> SlimErrorType.NETWORK
        else -> when (type) {
            // Several detailed types can share one mail-side error, such as the three quota types.
            // Any type not named falls to UNKNOWN.
            ErrorType.GENERAL_FILE_NAME_CONFLICT, ErrorType.NETWORK_RESPONSE_CONFLICT -> SlimErrorType.FILE_NAME_CONFLICT
            ErrorType.QUOTA_EXCEEDED_CONTENT_SIZE, ErrorType.QUOTA_EXCEEDED_FOLDER_COUNT,
            ErrorType.NETWORK_RESPONSE_INSUFFICIENT_STORAGE -> SlimErrorType.QUOTA_EXCEEDED
            ErrorType.GENERAL_NAME_NOT_VALID -> SlimErrorType.NAME_NOT_VALID
            ErrorType.GENERAL_FILENAME_TOO_LONG -> SlimErrorType.NAME_TOO_LONG
            ErrorType.NETWORK_RESPONSE_NOT_FOUND -> SlimErrorType.FILE_NOT_FOUND
            ErrorType.NETWORK_RESPONSE_SERVICE_UNAVAILABLE, ErrorType.NETWORK_RESPONSE_UNKNOWN_ERROR,
            ErrorType.NETWORK_RESPONSE_BAD_REQUEST -> SlimErrorType.SERVER
            else -> SlimErrorType.UNKNOWN
        }
    }
}
