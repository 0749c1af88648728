/*
 * Reads a status element into an HttpStatus: update wraps the trimmed status line, and finish
 * rejects an element without a value. It also forces the line to be parsed, so a malformed status
 * line fails as a parser error while the document is still being read.
 */
package com.meltarix.davsync.davclient.model.builder;

import org.dmfs.httpessentials.HttpStatus;
import org.dmfs.httpessentials.status.StatusLineHttpStatus;
import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.builder.AbstractObjectBuilder;
import org.dmfs.xmlobjects.pull.ParserContext;
import org.dmfs.xmlobjects.pull.XmlObjectPullParserException;

/**
 * An element parser for {@code status} elements, which hold an HTTP status line like {@code HTTP/1.1 200 OK}.
 */
public final class StatusBuilder extends AbstractObjectBuilder<HttpStatus>
{
    @Override
    public HttpStatus update(ElementDescriptor<HttpStatus> elementDescriptor, HttpStatus own, String text, ParserContext parserContext)
    {
        // For the text HTTP/1.1 404 Not Found, statusCode() later yields 404.
        return new StatusLineHttpStatus(text.trim());
    }


    @Override
    public HttpStatus finish(ElementDescriptor<HttpStatus> elementDescriptor, HttpStatus own, ParserContext parserContext) throws XmlObjectPullParserException
    {
        if (own == null)
        {
            throw new XmlObjectPullParserException("Empty status element");
        }
        try
        {
            // the status line is parsed lazily, make sure it's valid while the element is read
            own.statusCode();
        }
        catch (RuntimeException e)
        {
            // Any runtime failure of the parse, whatever its type, becomes an
            // XmlObjectPullParserException that carries it as the cause.
            throw new XmlObjectPullParserException("Invalid status line", e);
        }
        return own;
    }
}
