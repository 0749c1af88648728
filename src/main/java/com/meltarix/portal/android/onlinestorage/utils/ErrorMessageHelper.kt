/*
 * Maps a failure type to the string resource the user sees. It checks null first, then any network
 * exception, then specific response and validation types, and falls back to a generic message.
 */
package com.meltarix.portal.android.onlinestorage.utils

import androidx.annotation.StringRes

import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType

/**
 * The message the user reads for a kind of failure.
 */
object ErrorMessageHelper {

    @JvmStatic
    @StringRes
    fun getErrorMessage(errorType: ErrorType?): Int = when {
        errorType == null -> R.string.cloud_error_http_generic
        // Checked before the specific types, so for any type whose isNetworkException is true the
        // branches below are never reached.
        errorType.isNetworkException -> R.string.alert_text_connection_unsuccessful
        else -> when (errorType) {
            // Both refused responses give the expired-login message.
            ErrorType.NETWORK_RESPONSE_UNAUTHORIZED, ErrorType.NETWORK_RESPONSE_FORBIDDEN -> R.string.cloud_error_login_expired
            ErrorType.QUOTA_EXCEEDED_CONTENT_SIZE, ErrorType.QUOTA_EXCEEDED_FOLDER_COUNT,
            ErrorType.NETWORK_RESPONSE_INSUFFICIENT_STORAGE -> R.string.cloud_error_quota_exceeded
            ErrorType.NETWORK_RESPONSE_NOT_FOUND -> R.string.cloud_error_not_found
            ErrorType.GENERAL_FILE_NAME_CONFLICT, ErrorType.GENERAL_DUPLICATE_FOLDER,
            ErrorType.NETWORK_RESPONSE_CONFLICT -> R.string.cloud_error_item_name
            ErrorType.GENERAL_NAME_NOT_VALID -> R.string.cloud_name_not_valid
            ErrorType.GENERAL_FILENAME_TOO_LONG -> R.string.cloud_name_too_long
            ErrorType.GENERAL_NOT_ENOUGH_DISK_SPACE -> R.string.cloud_error_not_enough_disk_space
            else -> R.string.cloud_error_http_generic
        }
    }
}
