package com.meltarix.davsync.syncframework.model;

/**
 * An operation on the children of a node of type {@code T}.
 */
public interface TreeOperation<T>
{
    /**
     * Carry out this operation on the given node.
     */
    void apply(Tree<T> tree);
}
