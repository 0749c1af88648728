/*
 * Answers every existing-node check with two empty dependency sets, whatever the new node's params
 * or the existing node are, so the queue never links pixel operations to each other.
 */
package com.meltarix.portal.android.mail.tracking.operationqueue

import com.meltarix.portal.android.mail.operationqueue.graph.GraphDependencyHandler
import com.meltarix.portal.android.mail.operationqueue.graph.Node
import com.meltarix.portal.android.mail.operationqueue.graph.NodeDependencies
import com.meltarix.portal.android.mail.operationqueue.graph.NodeParams

/**
 * Pixel batches are independent of each other, so no batch waits for another.
 */
class PixelOperationQueueDependencyHandler : GraphDependencyHandler {
    override fun handleExistingNode(nodeParams: NodeParams, existingNode: Node): NodeDependencies =
        NodeDependencies(emptySet(), emptySet())
}
