/*
 * Wraps the delete of one child as a tree operation. Applying it forwards the child id and the
 * callback to the tree, which makes the request and reports the outcome.
 */
package com.meltarix.davsync.syncframework.defaults;

import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.OnCommitCallback;
import com.meltarix.davsync.syncframework.model.Tree;
import com.meltarix.davsync.syncframework.model.TreeOperation;

/**
 * A {@link TreeOperation} that deletes a child with everything below it.
 */
public final class DeleteSubDirectoryOperation<T> implements TreeOperation<T>
{
    private final Id<?> child;
    private final OnCommitCallback onCommitCallback;


    public DeleteSubDirectoryOperation(Id<?> child, OnCommitCallback onCommitCallback)
    {
        this.child = child;
        this.onCommitCallback = onCommitCallback;
    }


    @Override
    public void apply(Tree<T> tree)
    {
        tree.delete(child, onCommitCallback);
    }
}
