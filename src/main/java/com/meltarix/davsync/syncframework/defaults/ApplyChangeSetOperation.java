/*
 * Wraps one change set as a tree operation. Applying it only hands the change set, an optional
 * etag and a callback to the tree's apply, which does the real work and reports through the
 * callback. The etag is absent when the change may go to any version of the child.
 */
package com.meltarix.davsync.syncframework.defaults;

import com.meltarix.davsync.syncframework.model.ChangeSet;
import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.OnCommitCallback;
import com.meltarix.davsync.syncframework.model.Tree;
import com.meltarix.davsync.syncframework.model.TreeOperation;

import org.dmfs.jems.optional.Optional;
import org.dmfs.jems.optional.elementary.Absent;
import org.dmfs.jems.optional.elementary.Present;
import org.dmfs.jems.procedure.BiProcedure;

/**
 * A {@link TreeOperation} that creates or updates the child a {@link ChangeSet} stands for.
 */
public final class ApplyChangeSetOperation<T> implements TreeOperation<T>
{
    private final ChangeSet<?> changeSet;
    private final Optional<String> etag;
    private final OnCommitCallback onCommitCallback;


    /**
     * Apply the change set to whatever version of the child the server holds.
     */
    public ApplyChangeSetOperation(ChangeSet<?> changeSet, BiProcedure<? super Id<?>, ? super String> onCommit)
    {
        // The etag is absent, and the procedure is wrapped so that a refused operation is rethrown
        // unchecked by Throw.
        this(changeSet, new Absent<>(), new OnCommitCallback.OnCommit(onCommit));
    }


    /**
     * Apply the change set to the given version of the child.
     */
    public ApplyChangeSetOperation(ChangeSet<?> changeSet, String etag, OnCommitCallback onCommitCallback)
    {
        this(changeSet, new Present<>(etag), onCommitCallback);
    }


    /**
     * Shared by both public constructors, so callers never pass an Optional directly.
     */
    private ApplyChangeSetOperation(ChangeSet<?> changeSet, Optional<String> etag, OnCommitCallback onCommitCallback)
    {
        this.changeSet = changeSet;
        this.etag = etag;
        this.onCommitCallback = onCommitCallback;
    }


    @Override
    public void apply(Tree<T> tree)
    {
        tree.apply(changeSet, etag, onCommitCallback);
    }
}
