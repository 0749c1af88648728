/*
 * An operation whose apply makes no call on the tree, for places that need an operation but have
 * nothing to change.
 */
package com.meltarix.davsync.syncframework.defaults;

import com.meltarix.davsync.syncframework.model.Tree;
import com.meltarix.davsync.syncframework.model.TreeOperation;

/**
 * A {@link TreeOperation} that leaves the tree as it is.
 */
public final class NoOpTreeOperation<T> implements TreeOperation<T>
{
    @Override
    public void apply(Tree<T> tree)
    {
        // nothing to do
    }
}
