/*
 * Graph vertex whose links are kept in both directions, so OperationGraph can unlink it quickly.
 */
package com.meltarix.portal.android.mail.operationqueue.graph

/**
 * A node of the operation graph. It runs only when every node in [parents] (the nodes it waits
 * for) is done; [children] wait for it.
 */
class Node(val nodeParams: NodeParams) {
    /**
     * Identity-based: Node does not override equals or hashCode.
     */
    val parents: MutableSet<Node> = mutableSetOf()
    val children: MutableSet<Node> = mutableSetOf()

    override fun toString(): String = "Node(${nodeParams.id})"
}
