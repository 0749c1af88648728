package com.meltarix.portal.android.onlinestorage.transfer

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException

/**
 * A transfer failed on every one of its attempts.
 */
class TooManyAttemptsException(message: String) : SmartDriveException(ErrorType.UNKNOWN, message)
