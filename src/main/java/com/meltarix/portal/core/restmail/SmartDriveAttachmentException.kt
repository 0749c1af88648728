package com.meltarix.portal.core.restmail

import com.meltarix.portal.cloud.SlimErrorType
import com.meltarix.portal.core.exception.MessagingException

/**
 * The permanent-or-retryable flag comes from the error code, so callers can tell whether resending
 * could succeed.
 */
class SmartDriveAttachmentException(val errorCode: SlimErrorType) :
    MessagingException(
        "Message sent failed because we could not retrieve the cloud attachment.",
        isPermamentError(errorCode)
    )

/**
 * Network and server failures may pass; a missing file, a bad name or a full quota stay.
 */
private fun isPermamentError(errorCode: SlimErrorType): Boolean = when (errorCode) {
    SlimErrorType.NETWORK, SlimErrorType.SERVER, SlimErrorType.UNKNOWN -> false
    else -> true
}
