package com.meltarix.davsync.davclient.model.webdav;

import java.net.URI;

import org.dmfs.httpessentials.HttpStatus;

/**
 * A {@code response} element of a multistatus response: a resource with either a status or its properties.
 */
public interface Response
{
    /**
     * The resource this response is about, resolved against the URI of the request.
     */
    URI href();

    /**
     * The status of the resource, {@link HttpStatus#NONE} if the response carries propstats instead.
     */
    HttpStatus status();

    /**
     * The propstats of the resource, in document order.
     */
    Iterable<PropStat> propStats();
}
