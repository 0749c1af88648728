package com.meltarix.davsync.davclient.http.responsehandlers;

import org.dmfs.httpessentials.client.HttpResponseHandler;

/**
 * Base of the {@link HttpResponseHandler}s that read an XML response entity into a value of type {@code T}.
 *
 * @param <T>
 *         the type of the value a response is read into
 */
public abstract class XmlResponseHandler<T> implements HttpResponseHandler<T>
{
}
