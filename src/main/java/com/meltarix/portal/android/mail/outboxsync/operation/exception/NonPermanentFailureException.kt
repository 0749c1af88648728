/*
 * A local temporary failure whose error text drives both the error type and the status string.
 */
package com.meltarix.portal.android.mail.outboxsync.operation.exception

import com.meltarix.portal.android.mail.outboxsync.notification.MailSentErrorType

/**
 * A temporary failure on the device's side, e.g. "NO_NETWORK" or "NO_AUTH".
 */
class NonPermanentFailureException(private val errorMessage: String, private val throwable: Throwable?) :
    NonPermanentException(errorMessage, throwable) {

    override fun getErrorType(): MailSentErrorType = MailSentErrorType.parseErrorMessage(errorMessage)

    /**
     * Example: errorMessage NO_NETWORK with an IOException cause gives NO_NETWORK_IOException_NPF.
     * Without a cause the middle part reads null.
     */
    override fun getEnhancedStatusMessage(): String = "${errorMessage}_${throwable?.javaClass?.simpleName}_NPF"
}
