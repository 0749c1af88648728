package com.meltarix.davsync.syncframework.model;

import java.util.Map;

import org.dmfs.jems.optional.Optional;

/**
 * A node of type {@code T} on the server side of a sync, as the sync engine hands it to the {@link TreeOperation}s of a
 * {@link TreeTransformation}.
 */
public interface Tree<T>
{
    /**
     * Delete the child with the given id, with everything below it.
     */
    void delete(Id<?> child, OnCommitCallback onCommitCallback);

    /**
     * Create or update the child the given change set stands for.
     *
     * @param etag
     *         the version of the child the change set was made against, absent if the child is new or the change
     *         applies to any version
     */
    void apply(ChangeSet<?> child, Optional<String> etag, OnCommitCallback onCommitCallback);

    /**
     * Set the values of a leaf child.
     */
    void put(Id<?> child, Map<String, String> values);
}
