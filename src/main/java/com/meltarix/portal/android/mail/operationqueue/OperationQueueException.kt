/*
 * Queue error type; @JvmOverloads adds a message-only constructor for Java.
 */
package com.meltarix.portal.android.mail.operationqueue

class OperationQueueException @JvmOverloads constructor(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
