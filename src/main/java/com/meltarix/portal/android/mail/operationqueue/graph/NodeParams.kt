/*
 * Mutable scheduling state of one node, shared across threads, beside its fixed id and operation.
 */
package com.meltarix.portal.android.mail.operationqueue.graph

import com.meltarix.portal.android.mail.operationqueue.Operation

/**
 * The operation of a node with its stored id, its status and how often it failed with a retry.
 */
class NodeParams(
    val id: Long,
    val operation: Operation<*>
) {
    /**
     * Volatile, so a write on one thread is seen by reads on another.
     */
    @Volatile
    var nodeStatus: NodeStatus = NodeStatus.PENDING

    @Volatile
    var failedExecutions: Int = 0

    override fun toString(): String =
        "NodeParams(id=$id, type=${operation.type}, status=$nodeStatus, failedExecutions=$failedExecutions, data=${operation.data})"
}
