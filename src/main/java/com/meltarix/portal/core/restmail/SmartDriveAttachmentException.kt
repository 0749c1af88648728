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
