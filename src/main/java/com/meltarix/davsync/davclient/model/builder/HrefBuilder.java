/*
 * Turns the text of an href element into a URI: update parses the trimmed text, and finish rejects
 * an element that produced no value and resolves the URI against the base URI of a
 * DavParserContext. With any other context, or with a null base, the URI is returned as read.
 */
package com.meltarix.davsync.davclient.model.builder;

import com.meltarix.davsync.davclient.xml.DavParserContext;

import java.net.URI;

import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.builder.AbstractObjectBuilder;
import org.dmfs.xmlobjects.pull.ParserContext;
import org.dmfs.xmlobjects.pull.XmlObjectPullParserException;

/**
 * An element parser for {@code href} elements. A relative reference is resolved against the URI of the response when
 * the parser runs with a {@link DavParserContext}.
 */
public final class HrefBuilder extends AbstractObjectBuilder<URI>
{
    @Override
    public URI update(ElementDescriptor<URI> elementDescriptor, URI own, String text, ParserContext parserContext) throws XmlObjectPullParserException
    {
        try
        {
            // Surrounding white space, such as the line breaks of pretty-printed XML, would make
            // URI.create fail, so it is trimmed first.
            return URI.create(text.trim());
        }
        catch (IllegalArgumentException e)
        {
            throw new XmlObjectPullParserException(String.format("Invalid href %s", text), e);
        }
    }


    @Override
    public URI finish(ElementDescriptor<URI> elementDescriptor, URI own, ParserContext parserContext) throws XmlObjectPullParserException
    {
        // own is still null here when update never produced a value for this element.
        if (own == null)
        {
            throw new XmlObjectPullParserException("Empty href element");
        }
        if (parserContext instanceof DavParserContext && ((DavParserContext) parserContext).baseUri() != null)
        {
            return ((DavParserContext) parserContext).baseUri().resolve(own);
        }
        return own;
    }
}
