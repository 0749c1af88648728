/*
 * An id backed by a URI and tagged with the node's class; its string value is the URI's text.
 */
package com.meltarix.davsync.syncframework.defaults;

import com.meltarix.davsync.syncframework.model.Id;

import java.net.URI;

/**
 * An {@link Id} given by a URI.
 */
public final class UriId<T> implements Id<T>
{
    private final Class<T> type;
    private final URI uri;


    public UriId(Class<T> type, URI uri)
    {
        this.type = type;
        this.uri = uri;
    }


    @Override
    public String value()
    {
        return uri.toString();
    }


    @Override
    public boolean equals(Object o)
    {
        // Compared by type and URI, not by string value, so a StringId with the same text never
        // equals it.
        return o instanceof UriId && type.equals(((UriId<?>) o).type) && uri.equals(((UriId<?>) o).uri);
    }


    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so hashing stays consistent with it.
        return type.hashCode() * 31 + uri.hashCode();
    }


    @Override
    public String toString()
    {
        return String.format("%s %s", type.getSimpleName(), uri);
    }
}
