/*
 * nextNodeToWorkOn moves a node from PENDING to IN_PROGRESS under the graph's lock.
 */
package com.meltarix.portal.android.mail.operationqueue.graph

enum class NodeStatus {
    /** Waiting to be picked up by a worker. */
    PENDING,
    /** A worker is running the operation. */
    IN_PROGRESS
}
