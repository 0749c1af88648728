/*
 * A parser context that carries the URI against which relative hrefs are resolved. HrefBuilder
 * reads it, and leaves hrefs unresolved when the base URI is null.
 */
package com.meltarix.davsync.davclient.xml;

import java.net.URI;

import org.dmfs.xmlobjects.pull.ParserContext;

/**
 * A {@link ParserContext} for a WebDAV response, which knows the URI the response came from, so relative hrefs can be
 * resolved.
 */
public final class DavParserContext extends ParserContext
{
    private final URI baseUri;


    public DavParserContext(URI baseUri)
    {
        this.baseUri = baseUri;
    }


    /**
     * The URI of the response, to resolve relative references against.
     */
    public URI baseUri()
    {
        return baseUri;
    }
}
