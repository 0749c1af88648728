package com.meltarix.portal.android.mail.operationqueue.graph

/**
 * For a new node against one existing node: [from] holds the existing nodes that have to wait for
 * the new node, [to] the existing nodes the new node has to wait for.
 */
data class NodeDependencies(
    val from: Set<Node>,
    val to: Set<Node>
)
