/*
 * An id backed by a plain string and tagged with the node's class, so equal strings of different
 * node types stay distinct.
 */
package com.meltarix.davsync.syncframework.defaults;

import com.meltarix.davsync.syncframework.model.Id;

/**
 * An {@link Id} given by a string.
 */
public final class StringId<T> implements Id<T>
{
    private final Class<T> type;
    private final String id;


    public StringId(Class<T> type, String id)
    {
        this.type = type;
        this.id = id;
    }


    @Override
    public String value()
    {
        return id;
    }


    @Override
    public boolean equals(Object o)
    {
        // Both the type and the string must match. For example, StringId(Contact, "a") differs
        // from StringId(Event, "a"), and a UriId never equals a StringId.
        return o instanceof StringId && type.equals(((StringId<?>) o).type) && id.equals(((StringId<?>) o).id);
    }


    @Override
    public int hashCode()
    {
        // Uses the same two fields as equals.
        return type.hashCode() * 31 + id.hashCode();
    }


    @Override
    public String toString()
    {
        return String.format("%s %s", type.getSimpleName(), id);
    }
}
