package com.meltarix.davsync.syncframework.model;

/**
 * The id of a node of type {@code T} in the synced tree.
 */
public interface Id<T>
{
    /**
     * The id in its string form, as it is stored with the local row.
     */
    String value();
}
