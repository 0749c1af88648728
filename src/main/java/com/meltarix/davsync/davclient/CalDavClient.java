/*
 * Builds each WebDAV request as a DavRequest carrying the bearer headers made in the constructor,
 * an XML or iCalendar body and a response handler, and runs it through the shared executor.
 * calendars and changes parse multistatus bodies with SyncMultistatusResponseHandler, while put
 * and delete only read headers and close the body. Any non-success status closes the body and
 * throws UnexpectedStatusException before a handler runs. properties and etag are static helpers
 * for reading the responses that changes yields.
 */
package com.meltarix.davsync.davclient;

import android.text.TextUtils;

import com.meltarix.davsync.davclient.http.responsehandlers.SyncMultistatusResponseHandler;
import com.meltarix.davsync.davclient.model.webdav.EmptyPropStat;
import com.meltarix.davsync.davclient.model.webdav.PropStat;
import com.meltarix.davsync.davclient.model.webdav.PropertyType;
import com.meltarix.davsync.davclient.model.webdav.Response;
import com.meltarix.davsync.davclient.model.webdav.SyncMultistatusReader;
import com.meltarix.davsync.davclient.model.webdav.ValueProp;

import java.io.IOException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dmfs.httpessentials.HttpMethod;
import org.dmfs.httpessentials.client.HttpRequest;
import org.dmfs.httpessentials.client.HttpRequestEntity;
import org.dmfs.httpessentials.client.HttpRequestExecutor;
import org.dmfs.httpessentials.client.HttpResponse;
import org.dmfs.httpessentials.client.HttpResponseHandler;
import org.dmfs.httpessentials.entities.EmptyHttpRequestEntity;
import org.dmfs.httpessentials.entities.TextRequestEntity;
import org.dmfs.httpessentials.exceptions.ProtocolError;
import org.dmfs.httpessentials.exceptions.ProtocolException;
import org.dmfs.httpessentials.exceptions.UnexpectedStatusException;
import org.dmfs.httpessentials.headers.EmptyHeaders;
import org.dmfs.httpessentials.headers.Headers;
import org.dmfs.httpessentials.methods.Method;
import org.dmfs.httpessentials.types.StringMediaType;
import org.dmfs.jems.optional.Optional;

/**
 * Talks CalDAV (RFC 4791) to the server of one account, with the account's access token: finds the calendars of a
 * calendar home, reads the changes of a calendar since a sync token (sync-collection, RFC 6578) with the data of each
 * changed event, and puts and deletes the iCalendar resources of events.
 */
public final class CalDavClient
{
    private static final HttpMethod PROPFIND = new Method("PROPFIND", true);
    private static final HttpMethod REPORT = new Method("REPORT", true);

    private final HttpRequestExecutor executor;
    private final Headers headers;


    public CalDavClient(HttpRequestExecutor executor, String accessToken)
    {
        this.executor = executor;
        // The token is fixed for the lifetime of the instance, so a new token needs a new client.
        this.headers = EmptyHeaders.INSTANCE.withHeader(DavHeaders.AUTHORIZATION.entity("Bearer " + accessToken));
    }


    /**
     * The calendars among the members of a calendar home, each with its display name (empty if it has none).
     */
    public Map<URI, String> calendars(URI home) throws IOException, ProtocolError, ProtocolException
    {
        // Depth 1 asks for the home and its direct members only, each with its resource type and
        // display name.
        SyncMultistatusReader members = executor.execute(home, new DavRequest<>(PROPFIND, headers.withHeader(DavHeaders.DEPTH.entity("1")),
                xml("<d:propfind xmlns:d=\"DAV:\">" + prop(DavProperties.RESOURCE_TYPE, DavProperties.DISPLAY_NAME) + "</d:propfind>"),
                new SyncMultistatusResponseHandler()));
        Map<URI, String> calendars = new LinkedHashMap<>();
        while (members.hasNext())
        {
            Response member = members.next();
            ValueProp prop = properties(member);
            // Members that lack a resourcetype, or whose types don't include the CalDAV calendar
            // name, are skipped. This drops the home itself and any non-calendar collections.
            if (prop.hasProperty(DavProperties.RESOURCE_TYPE) && prop.propertyValue(DavProperties.RESOURCE_TYPE).contains(DavProperties.CALENDAR))
            {
                // The href is the map key, in server order. A repeated href keeps its first
                // position but takes the last display name.
                calendars.put(member.href(), prop.hasProperty(DavProperties.DISPLAY_NAME) ? prop.propertyValue(DavProperties.DISPLAY_NAME) : "");
            }
        }
        return calendars;
    }


    /**
     * The members of a collection that changed since the sync token, all its members for an empty token, each with its
     * etag and calendar data, or a 404 status if it was removed; read as they come.
     */
    public SyncMultistatusReader changes(URI collection, String syncToken) throws IOException, ProtocolError, ProtocolException
    {
        // Depth 0 with sync-level 1 reports changes among the collection's immediate members. The
        // token is XML-escaped because it is pasted into the request body.
        return executor.execute(collection, new DavRequest<>(REPORT, headers.withHeader(DavHeaders.DEPTH.entity("0")),
                xml("<d:sync-collection xmlns:d=\"DAV:\"><d:sync-token>" + TextUtils.htmlEncode(syncToken) + "</d:sync-token>"
                        + "<d:sync-level>1</d:sync-level>" + prop(DavProperties.GETETAG, DavProperties.CALENDAR_DATA) + "</d:sync-collection>"),
                new SyncMultistatusResponseHandler()));
    }


    /**
     * Puts the iCalendar data of an event.
     *
     * @param etag
     *         the version of the event this one replaces, absent for a new event
     *
     * @return the new version of the event, {@code null} if the server named none
     */
    public String put(URI event, Optional<String> etag, String iCalendar) throws IOException, ProtocolError, ProtocolException
    {
        // With an etag, If-Match makes the put replace only that version. Without one,
        // If-None-Match * makes it create-only, so an existing resource ends in a non-success
        // status and a throw. The etag is unquoted on input, so it is wrapped in quotes here.
        return executor.execute(event, new DavRequest<>(HttpMethod.PUT,
                headers.withHeader(etag.isPresent() ? DavHeaders.IF_MATCH.entity("\"" + etag.value() + "\"") : DavHeaders.IF_NONE_MATCH.entity("*")),
                new TextRequestEntity(new StringMediaType("text/calendar; charset=utf-8"), () -> iCalendar),
                response ->
                {
                    // The body is closed unread so the connection is released. The ETAG type hands
                    // back the header value without quotes, ready for the next put.
                    response.responseEntity().contentStream().close();
                    return response.headers().contains(DavHeaders.ETAG) ? response.headers().header(DavHeaders.ETAG).value() : null;
                }));
    }


    public void delete(URI event) throws IOException, ProtocolError, ProtocolException
    {
        // The delete carries no precondition, so the server removes whatever version it holds. A
        // resource that is already gone surfaces as UnexpectedStatusException through DavRequest.
        executor.execute(event, new DavRequest<>(HttpMethod.DELETE, headers, EmptyHttpRequestEntity.INSTANCE, response ->
        {
            response.responseEntity().contentStream().close();
            return null;
        }));
    }


    /**
     * The properties a response found (its propstat with status 200), none if it found none.
     */
    public static ValueProp properties(Response response)
    {
        // Takes the first propstat whose status is 200, so properties the server reported under
        // other statuses, such as 404, are never returned.
        for (PropStat propStat : response.propStats())
        {
            if (propStat.status().statusCode() == 200)
            {
                return propStat.prop();
            }
        }
        return EmptyPropStat.INSTANCE.prop();
    }


    /**
     * The etag of a response, without its quotes, as {@link DavHeaders#ETAG} reads it from a header.
     */
    public static String etag(ValueProp prop)
    {
        // Expects the prop to contain getetag. A server value of "abc", in quotes, comes back as
        // abc, which is the form put expects and quotes again.
        return DavHeaders.ETAG.valueFromString(prop.propertyValue(DavProperties.GETETAG));
    }


    private static HttpRequestEntity xml(String body)
    {
        // Prepends the XML declaration, whose utf-8 encoding matches the charset named in the
        // content type.
        return new TextRequestEntity(new StringMediaType("application/xml; charset=utf-8"), () -> "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body);
    }


    /**
     * A {@code prop} element that names the given properties.
     */
    private static String prop(PropertyType<?>... propertyTypes)
    {
        // Each property gets a p prefix bound to its own namespace, so properties from different
        // namespaces share one prop element. For example, DISPLAY_NAME yields <p:displayname
        // xmlns:p="DAV:"/>.
        StringBuilder prop = new StringBuilder("<d:prop>");
        for (PropertyType<?> propertyType : propertyTypes)
        {
            prop.append("<p:").append(propertyType.qualifiedName().name)
                    .append(" xmlns:p=\"").append(propertyType.qualifiedName().namespace).append("\"/>");
        }
        return prop.append("</d:prop>").toString();
    }


    /**
     * A request whose response is read by the given handler when the server answers with a success status.
     */
    private static final class DavRequest<T> implements HttpRequest<T>
    {
        /**
         * All fields are final, and each client call builds a fresh request, so no state carries
         * over between executions.
         */
        private final HttpMethod method;
        private final Headers headers;
        private final HttpRequestEntity entity;
        private final HttpResponseHandler<T> handler;


        private DavRequest(HttpMethod method, Headers headers, HttpRequestEntity entity, HttpResponseHandler<T> handler)
        {
            this.method = method;
            this.headers = headers;
            this.entity = entity;
            this.handler = handler;
        }


        @Override
        public HttpMethod method()
        {
            return method;
        }


        @Override
        public Headers headers()
        {
            return headers;
        }


        @Override
        public HttpRequestEntity requestEntity()
        {
            return entity;
        }


        @Override
        public HttpResponseHandler<T> responseHandler(HttpResponse response) throws IOException, ProtocolException
        {
            // Checking the status before handing out the handler keeps error bodies away from the
            // XML parsers. Closing the stream first releases the connection before the throw.
            if (!response.status().isSuccess())
            {
                response.responseEntity().contentStream().close();
                throw new UnexpectedStatusException(response.status(), String.format("%s failed", method.verb()));
            }
            return handler;
        }
    }
}
