/*
 * Decides the ordering edges between a newly queued mail operation and each operation already in
 * the queue's dependency graph. For each existing node, handleExistingNode compares the source and
 * destination folder ids and the node ids of the two operations. It returns two sets: existing
 * nodes placed after the new node, and existing nodes the new node must follow. New move, delete
 * and spam operations go through three folder checks. Any other new operation can only gain nodes
 * to wait for.
 */
package com.meltarix.portal.queue

import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.android.mail.operationqueue.graph.GraphDependencyHandler
import com.meltarix.portal.android.mail.operationqueue.graph.Node
import com.meltarix.portal.android.mail.operationqueue.graph.NodeDependencies
import com.meltarix.portal.android.mail.operationqueue.graph.NodeParams

import dagger.Reusable

@Reusable
class MailOperationQueueDependencyHandler : GraphDependencyHandler {

    // Operation types that take mails out of their source folder
    private val criticalTypes: List<OperationType> = listOf(
        MailOperations.MOVE,
        MailOperations.DELETE,
        MailOperations.SET_SPAM
    )

    override fun handleExistingNode(
        nodeParams: NodeParams,
        existingNode: Node
    ): NodeDependencies {
        // Both this cast and the casts in the helpers require every operation in the graph to
        // carry MailOperationData; otherwise they throw ClassCastException.
        val nodeData = nodeParams.operation.data as MailOperationData
        val waitingNodes = mutableSetOf<Node>()
        val nodesToWaitFor = mutableSetOf<Node>()
        // Example: a new MOVE with id 5 moves mails from A to B. An existing MOVE with id 3 from C
        // to A goes into nodesToWaitFor, while an existing REFRESH_FOLDER with id 7 on A goes into
        // waitingNodes. Because these are sets, existingNode appears only once even when two
        // checks match.
        if (nodeParams.operation.type in criticalTypes) {
            if (doesExistingNodeNeedToWaitForNewMoveNode(nodeParams, existingNode, nodeData)) {
                waitingNodes.add(existingNode)
            }
            if (doesNewMoveNodeNeedToWaitForExistingNode(nodeParams, existingNode, nodeData)) {
                nodesToWaitFor.add(existingNode)
            }
            if (doesExistingNonMoveNodeNeedToWaitForNewMoveNode(nodeParams, existingNode, nodeData)) {
                waitingNodes.add(existingNode)
            }
        } else {
            if (doesNewNodeNeedToWaitForExistingNode(nodeParams, existingNode, nodeData)) {
                nodesToWaitFor.add(existingNode)
            }
        }
        return NodeDependencies(waitingNodes, nodesToWaitFor)
    }

    private fun doesNewNodeNeedToWaitForExistingNode(
        nodeParams: NodeParams,
        existingNode: Node,
        nodeData: MailOperationData
    ): Boolean {
        val nodeParamData = existingNode.nodeParams.operation.data as MailOperationData

        // Only an earlier node, one with a smaller id, that reads from or moves into the new
        // node's source folder blocks the new node.
        return (nodeParamData.sourceFolderId == nodeData.sourceFolderId ||
                nodeParamData.destinationFolderId == nodeData.sourceFolderId) &&
                existingNode.nodeParams.id < nodeParams.id
    }

    private fun doesExistingNodeNeedToWaitForNewMoveNode(
        nodeParams: NodeParams,
        existingNode: Node,
        nodeData: MailOperationData
    ) =
        (existingNode.nodeParams.operation.data as MailOperationData).sourceFolderId == nodeData.destinationFolderId &&
                existingNode.nodeParams.id >= nodeParams.id

    /**
     * Existing move, delete and spam nodes on the same source folder are excluded by this check.
     */
    private fun doesExistingNonMoveNodeNeedToWaitForNewMoveNode(
        nodeParams: NodeParams,
        existingNode: Node,
        nodeData: MailOperationData
    ) =
        (existingNode.nodeParams.operation.data as MailOperationData).sourceFolderId == nodeData.sourceFolderId &&
                !criticalTypes.contains(existingNode.nodeParams.operation.type) &&
                existingNode.nodeParams.id >= nodeParams.id

    private fun doesNewMoveNodeNeedToWaitForExistingNode(
        nodeParams: NodeParams,
        existingNode: Node,
        nodeData: MailOperationData
    ) =
        (existingNode.nodeParams.operation.data as MailOperationData).destinationFolderId == nodeData.sourceFolderId &&
                existingNode.nodeParams.id < nodeParams.id
}
