/*
 * Holds the queue's operations in memory and hands them out one at a time: addNode links a new
 * node to the existing ones through the GraphDependencyHandler, nextNodeToWorkOn claims the best
 * ready node, and removeNode unlinks a finished one so its dependants can become ready. Every
 * public member locks on the graph, so worker threads can call them concurrently.
 */
package com.meltarix.portal.android.mail.operationqueue.graph

import com.meltarix.portal.android.mail.operationqueue.OperationQueue

/**
 * The queued operations with their dependencies. A node is ready when it waits for no other node,
 * is not running and has not hit the retry cap; ready nodes are taken by priority, then in the
 * order they were stored.
 */
class OperationGraph(private val dependencyHandler: GraphDependencyHandler) {

    private val nodes = LinkedHashMap<Long, Node>()

    @Synchronized
    fun addNode(nodeParams: NodeParams) {
        // A repeated id is ignored, so adding the same stored operation twice never duplicates it
        // or its edges.
        if (nodes.containsKey(nodeParams.id)) return
        val newNode = Node(nodeParams)
        for (existingNode in nodes.values) {
            val dependencies = dependencyHandler.handleExistingNode(nodeParams, existingNode)
            // Each edge is recorded on both ends; removeNode relies on that to unlink without
            // scanning the whole map.
            dependencies.from.forEach { waiting ->
                waiting.parents.add(newNode)
                newNode.children.add(waiting)
            }
            dependencies.to.forEach { waitedFor ->
                newNode.parents.add(waitedFor)
                waitedFor.children.add(newNode)
            }
        }
        nodes[nodeParams.id] = newNode
    }

    @Synchronized
    fun removeNode(node: Node) {
        nodes.remove(node.nodeParams.id)
        // Dropping this node from its children's parents is what lets a child whose last parent it
        // was become ready.
        node.children.forEach { it.parents.remove(node) }
        node.parents.forEach { it.children.remove(node) }
        node.children.clear()
        node.parents.clear()
    }

    @Synchronized
    fun isEmpty(): Boolean = nodes.isEmpty()

    /**
     * Puts every node that is not running back to pending, e.g. after a retry, so it can be taken
     * again.
     */
    @Synchronized
    fun resetNodes() {
        nodes.values.forEach {
            if (it.nodeParams.nodeStatus != NodeStatus.IN_PROGRESS) {
                it.nodeParams.nodeStatus = NodeStatus.PENDING
            }
        }
    }

    /**
     * The next ready node, marked as running; null when no node is ready.
     */
    val nextNodeToWorkOn: Node?
        @Synchronized get() {
            // Example: ready nodes 5 NORMAL, 7 FIRST and 3 LAST come out as 7, then 5, then 3;
            // equal priorities go by lower id, which is store order.
            val next = nodes.values
                .filter { isReady(it) }
                .minWithOrNull(compareBy<Node>({ it.nodeParams.operation.data.priority.ordinal }, { it.nodeParams.id }))
            // Marked inside the same lock as the search, so two workers never claim the same node.
            next?.nodeParams?.nodeStatus = NodeStatus.IN_PROGRESS
            return next
        }

    /**
     * True when every node left has failed as often as a node may be retried.
     */
    val isRetryCappingHit: Boolean
        /**
         * The isNotEmpty check stops all() from reporting a cap on an empty graph; one capped node
         * plus one uncapped gives false.
         */
        @Synchronized get() = nodes.isNotEmpty() && nodes.values.all { isCapped(it) }

    /**
     * Called only from synchronized members, so it needs no lock of its own.
     */
    private fun isReady(node: Node): Boolean =
        node.parents.isEmpty() && node.nodeParams.nodeStatus == NodeStatus.PENDING && !isCapped(node)

    /**
     * At or above the cap counts, so failedExecutions equal to MAX_OPERATION_RETRIES already
     * blocks the node.
     */
    private fun isCapped(node: Node): Boolean =
        node.nodeParams.failedExecutions >= OperationQueue.MAX_OPERATION_RETRIES
}
