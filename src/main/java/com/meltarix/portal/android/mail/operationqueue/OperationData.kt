package com.meltarix.portal.android.mail.operationqueue

/**
 * Payload of an [Operation]; it is stored as JSON and read back through [OperationFactory], so it
 * must round-trip through Jackson.
 */
interface OperationData {

    /**
     * The priority for an [Operation]. The [Operation] will be enqueued accordingly.
     */
    val priority: OperationPriority
        get() = OperationPriority.NORMAL
}
