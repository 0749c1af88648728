/*
 * Builds a Response from a response element: get hands out a fresh mutable BuilderResponse, update
 * stores each parsed child value according to its descriptor, and finish checks that the result
 * names a resource and carries a status or at least one propstat before handing it on. The
 * BuilderResponse fields are written only by update and are read through the Response interface
 * afterwards.
 */
package com.meltarix.davsync.davclient.model.builder;

import com.meltarix.davsync.davclient.WebDav;
import com.meltarix.davsync.davclient.model.webdav.PropStat;
import com.meltarix.davsync.davclient.model.webdav.Response;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dmfs.httpessentials.HttpStatus;
import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.builder.AbstractObjectBuilder;
import org.dmfs.xmlobjects.pull.ParserContext;
import org.dmfs.xmlobjects.pull.XmlObjectPullParserException;

/**
 * An element parser for {@code response} elements.
 */
public final class ResponseBuilder extends AbstractObjectBuilder<Response>
{
    @Override
    public Response get(ElementDescriptor<Response> elementDescriptor, Response recycle, ParserContext parserContext)
    {
        // The recycle argument is ignored, so nothing from an earlier response element can leak
        // into this one.
        return new BuilderResponse();
    }


    @Override
    public <V> Response update(ElementDescriptor<Response> elementDescriptor, Response own, ElementDescriptor<V> childDescriptor, V value,
        ParserContext parserContext) throws XmlObjectPullParserException
    {
        BuilderResponse response = (BuilderResponse) own;
        // Descriptors are compared by identity with the WebDav constants; any other child leaves
        // the response unchanged.
        if (childDescriptor == WebDav.HREF)
        {
            // a response may name several resources with the same status, the first one is kept
            if (response.href == null)
            {
                response.href = (URI) value;
            }
        }
        else if (childDescriptor == WebDav.STATUS)
        {
            // A second status element replaces the first.
            response.status = (HttpStatus) value;
        }
        else if (childDescriptor == WebDav.PROPSTAT)
        {
            // Propstats are appended in the order they are read, which is the document order that
            // Response promises.
            response.propStats.add((PropStat) value);
        }
        // error, responsedescription and location are ignored
        return own;
    }


    @Override
    public Response finish(ElementDescriptor<Response> elementDescriptor, Response own, ParserContext parserContext) throws XmlObjectPullParserException
    {
        BuilderResponse response = (BuilderResponse) own;
        if (response.href == null)
        {
            throw new XmlObjectPullParserException("No href element in response");
        }
        // A response with an href but with neither a status nor a propstat, for example one
        // holding only an error element, is rejected here.
        if (response.status == HttpStatus.NONE && response.propStats.isEmpty())
        {
            throw new XmlObjectPullParserException("Neither status nor propstat element in response");
        }
        return own;
    }


    /**
     * Mutable only through update while its own response element is parsed; each response element gets a fresh instance.
     */
    private static final class BuilderResponse implements Response
    {
        /**
         * Sized for the usual case of one or two propstats, such as one with 200 for found
         * properties and one with 404 for missing ones.
         */
        private final List<PropStat> propStats = new ArrayList<>(2);
        private URI href;
        /**
         * NONE marks that no status element has been read, and finish depends on that marker.
         */
        private HttpStatus status = HttpStatus.NONE;


        @Override
        public URI href()
        {
            return href;
        }


        @Override
        public HttpStatus status()
        {
            return status;
        }


        @Override
        public Iterable<PropStat> propStats()
        {
            return Collections.unmodifiableList(propStats);
        }
    }
}
