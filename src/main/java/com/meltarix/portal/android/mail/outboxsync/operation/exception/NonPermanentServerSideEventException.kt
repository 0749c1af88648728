/*
 * Carries the server's response status and gives the base class no message or cause.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.exception

import com.meltarix.portal.android.mail.outboxsync.notification.MailSentErrorType
import com.meltarix.portal.android.mail.outboxsync.operation.network.ResponseStatus

/**
 * A temporary failure that the server reported; everything it tells comes from the response status.
 */
class NonPermanentServerSideEventException(val responseStatus: ResponseStatus) : NonPermanentException(null, null) {

    /**
     * The same status text feeds both the error type lookup and the stored status message, so the
     * two always agree.
     */
    override fun getErrorType(): MailSentErrorType = MailSentErrorType.parseErrorMessage(responseStatus.status)

    override fun getEnhancedStatusMessage(): String = responseStatus.status
}
