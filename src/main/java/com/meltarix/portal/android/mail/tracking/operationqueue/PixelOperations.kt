/*
 * Holds the operation type that marks brain batch sends in the pixel queue.
 */
package com.meltarix.portal.android.mail.tracking.operationqueue

import com.meltarix.portal.android.mail.operationqueue.OperationType

/**
 * The operation types of the pixel queue.
 */
object PixelOperations {
    @JvmField
    val SEND_BRAIN_BATCH = OperationType("send_brain_batch")
}
