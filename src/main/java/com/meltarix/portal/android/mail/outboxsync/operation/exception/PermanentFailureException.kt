/*
 * Carries a permanent failure message and optional cause, deriving the mail-sent error type by
 * parsing that message text.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.exception

import com.meltarix.portal.android.mail.outboxsync.notification.MailSentErrorType

class PermanentFailureException(private val errorMessage: String, private val throwable: Throwable?) : PermanentException(errorMessage, throwable) {
    override fun getErrorType(): MailSentErrorType {
        return MailSentErrorType.parseErrorMessage(errorMessage)
    }

    override fun getEnhancedStatusMessage(): String {
        // Example: message "x" with an IOException cause gives "x_IOException_PF"; a null cause
        // gives "x_null_PF".
        return "${errorMessage}_${throwable?.javaClass?.simpleName}_PF"
    }
}
