/*
 * Base for change sets built from two Singles. Subclasses only pass the Singles to this
 * constructor, because both methods are final.
 */
package com.meltarix.davsync.syncframework.defaults;

import com.meltarix.davsync.syncframework.model.ChangeSet;
import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.TreeTransformation;

import org.dmfs.jems.single.Single;

/**
 * A {@link ChangeSet} that takes its id and its transformation from {@link Single}s; the transformation is made anew
 * on each call.
 */
public abstract class DelegatingChangeSet<T> implements ChangeSet<T>
{
    private final Single<Id<T>> id;
    private final Single<TreeTransformation<T>> treeTransformation;


    public DelegatingChangeSet(Single<Id<T>> id, Single<TreeTransformation<T>> treeTransformation)
    {
        this.id = id;
        this.treeTransformation = treeTransformation;
    }


    @Override
    public final Id<T> id()
    {
        // Evaluated on every call; nothing is cached here.
        return id.value();
    }


    @Override
    public final TreeTransformation<T> treeTransformation()
    {
        // A fresh value per call matters: a TreeTransformation is an iterator and is used up once
        // walked.
        return treeTransformation.value();
    }
}
