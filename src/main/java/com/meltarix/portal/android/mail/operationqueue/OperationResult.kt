/*
 * Outcome of one operation run: SUCCESS, RETRY (waits for internet by default) or FAILED (never
 * waits); RETRY and FAILED build an exception from the message by default.
 */
package com.meltarix.portal.android.mail.operationqueue

sealed class OperationResult(
    val exception: Exception? = null,
    val waitForInternet: Boolean = false
) {
    class SUCCESS : OperationResult()
    class RETRY(message: String = "", exception: Exception? = OperationQueueException(message), waitForInternet: Boolean = true) : OperationResult(exception, waitForInternet)
    class FAILED(message: String = "", exception: Exception? = OperationQueueException(message)) : OperationResult(exception, false)
}
