/*
 * Turns a server response status into a permanent exception whose error type and enhanced message
 * both come from the status text.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.exception

import com.meltarix.portal.android.mail.outboxsync.notification.MailSentErrorType
import com.meltarix.portal.android.mail.outboxsync.operation.network.ResponseStatus

/**
 * The base gets a null message and a null cause, so all detail lives in responseStatus.
 */
class PermanentServerSideEventException(val responseStatus: ResponseStatus) : PermanentException(null, null) {
    override fun getErrorType(): MailSentErrorType {
        return MailSentErrorType.parseErrorMessage(responseStatus.status)
    }

    override fun getEnhancedStatusMessage(): String {
        return responseStatus.status
    }
}
