/*
 * Called by OperationGraph.addNode once per existing node; the returned sets become edges.
 */
package com.meltarix.portal.android.mail.operationqueue.graph

/**
 * Decides, per queue, which operations have to wait for which.
 */
interface GraphDependencyHandler {
    fun handleExistingNode(nodeParams: NodeParams, existingNode: Node): NodeDependencies
}
