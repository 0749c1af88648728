/*
 * Collapses any failure from connecting a share into one of the two cases the caller
 * distinguishes.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException

/**
 * Why connecting an external share to the account failed: the account holds as many connected
 * shares as it may, or anything else.
 */
enum class ConnectingShareErrorType {
    LIMIT_REACHED,
    UNKNOWN;

    companion object {
        /**
         * Only a SmartDriveException whose own type is ErrorType.LIMIT_REACHED gives
         * LIMIT_REACHED. Any other throwable gives UNKNOWN, including a SmartDriveException of
         * another type or one that is only the cause of another exception. JvmStatic lets Java
         * call ConnectingShareErrorType.fromThrowable directly.
         */
        @JvmStatic
        fun fromThrowable(throwable: Throwable): ConnectingShareErrorType =
            if (throwable is SmartDriveException && throwable.type == ErrorType.LIMIT_REACHED) {
                LIMIT_REACHED
            } else {
                UNKNOWN
            }
    }
}
