/*
 * A node's id paired with a fresh sequence of operations that carry its local changes to its
 * children on the server.
 */
package com.meltarix.davsync.syncframework.model;

/**
 * The local changes of a node of type {@code T}: its id and the operations that bring its children on the server up to
 * date.
 */
public interface ChangeSet<T>
{
    Id<T> id();

    /**
     * The operations on the children of this node. Each call returns a new transformation over the current local
     * state.
     */
    TreeTransformation<T> treeTransformation();
}
