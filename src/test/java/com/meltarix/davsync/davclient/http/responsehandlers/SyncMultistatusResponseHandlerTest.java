/*
 * Feeds a fixed sync-collection body through SyncMultistatusResponseHandler by way of a stubbed
 * HttpResponse, then reads it back with the SyncMultistatusReader the handler returns. The two
 * tests read the same body in opposite orders. The reader has to give the report's token whether
 * or not the responses before it in the body were already consumed. The assert helpers hold the
 * expected shape of each response, so both orders check exactly the same values.
 */
package com.meltarix.davsync.davclient.http.responsehandlers;

import android.app.Application;

import com.meltarix.davsync.davclient.DavProperties;
import com.meltarix.davsync.davclient.model.webdav.PropStat;
import com.meltarix.davsync.davclient.model.webdav.Response;
import com.meltarix.davsync.davclient.model.webdav.SyncMultistatusReader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.dmfs.httpessentials.HttpStatus;
import org.dmfs.httpessentials.client.HttpResponse;
import org.dmfs.httpessentials.client.HttpResponseEntity;
import org.dmfs.httpessentials.headers.EmptyHeaders;
import org.dmfs.httpessentials.headers.Headers;
import org.dmfs.httpessentials.types.MediaType;
import org.dmfs.httpessentials.types.StringMediaType;
import org.dmfs.jems.optional.Optional;
import org.dmfs.jems.optional.elementary.Absent;
import org.dmfs.jems.optional.elementary.Present;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A sync-collection report (RFC 6578) is read into its responses, with hrefs resolved against the request, and its sync
 * token, in either order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public final class SyncMultistatusResponseHandlerTest
{
    /**
     * Used as both the request and the response URI. Its trailing slash makes relative hrefs
     * resolve inside the addressbook.
     */
    private static final URI COLLECTION = URI.create("http://127.0.0.1/dav/addressbook/");

    /**
     * The first response carries a sync-token property of its own (4), which must not be taken for
     * the report's token (5) at the end. The second response has a relative href and a
     * response-level status instead of a propstat.
     */
    private static final String REPORT = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<d:multistatus xmlns:d=\"DAV:\">\n"
            + "  <d:response>\n"
            + "    <d:href>/dav/addressbook/a.vcf</d:href>\n"
            + "    <d:propstat>\n"
            + "      <d:prop><d:sync-token>http://127.0.0.1/sync/4</d:sync-token></d:prop>\n"
            + "      <d:status>HTTP/1.1 200 OK</d:status>\n"
            + "    </d:propstat>\n"
            + "  </d:response>\n"
            + "  <d:response>\n"
            + "    <d:href>b.vcf</d:href>\n"
            + "    <d:status>HTTP/1.1 404 Not Found</d:status>\n"
            + "  </d:response>\n"
            + "  <d:sync-token>http://127.0.0.1/sync/5</d:sync-token>\n"
            + "</d:multistatus>\n";


    @Test
    public void responsesThenSyncToken() throws Exception
    {
        SyncMultistatusReader reader = new SyncMultistatusResponseHandler().handleResponse(response(REPORT));

        assertTrue(reader.hasNext());
        assertFirst(reader.next());
        assertTrue(reader.hasNext());
        assertSecond(reader.next());
        assertFalse(reader.hasNext());
        assertEquals("http://127.0.0.1/sync/5", reader.syncToken());
    }


    /**
     * The report's token comes last in the body, yet it is asked for before the first response is
     * read.
     */
    @Test
    public void syncTokenThenResponses() throws Exception
    {
        SyncMultistatusReader reader = new SyncMultistatusResponseHandler().handleResponse(response(REPORT));

        assertEquals("http://127.0.0.1/sync/5", reader.syncToken());
        assertTrue(reader.hasNext());
        assertFirst(reader.next());
        assertTrue(reader.hasNext());
        assertSecond(reader.next());
        assertFalse(reader.hasNext());
    }


    private static void assertFirst(Response response)
    {
        // An absolute-path href keeps its path and gains the collection's scheme and host.
        assertEquals(URI.create("http://127.0.0.1/dav/addressbook/a.vcf"), response.href());
        // With no status element directly in the response, the status is HttpStatus.NONE; the 200
        // sits in the propstat.
        assertEquals(HttpStatus.NONE, response.status());
        Iterator<PropStat> propStats = response.propStats().iterator();
        PropStat propStat = propStats.next();
        assertFalse(propStats.hasNext());
        assertEquals(200, propStat.status().statusCode());
        assertTrue(propStat.prop().hasProperty(DavProperties.SYNC_TOKEN));
        // Value 4 belongs to the property, while syncToken() gave 5.
        assertEquals("http://127.0.0.1/sync/4", propStat.prop().propertyValue(DavProperties.SYNC_TOKEN));
    }


    private static void assertSecond(Response response)
    {
        assertEquals(URI.create("http://127.0.0.1/dav/addressbook/b.vcf"), response.href());
        assertEquals(404, response.status().statusCode());
        // A response with only a status has an empty propstat list.
        assertFalse(response.propStats().iterator().hasNext());
    }


    /**
     * Stubs a 207 response whose body is the given string, sent as UTF-8 XML with no content
     * length.
     */
    private static HttpResponse response(String body)
    {
        // The stream is built once and handed out by every contentStream call, so the body can be
        // read only once.
        InputStream content = new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
        return new HttpResponse()
        {
            @Override
            public HttpStatus status()
            {
                return HttpStatus.MULTISTATUS;
            }


            @Override
            public Headers headers()
            {
                return EmptyHeaders.INSTANCE;
            }


            @Override
            public HttpResponseEntity responseEntity()
            {
                return new HttpResponseEntity()
                {
                    @Override
                    public Optional<MediaType> contentType()
                    {
                        return new Present<>(new StringMediaType("application/xml; charset=utf-8"));
                    }


                    @Override
                    public Optional<Long> contentLength()
                    {
                        return new Absent<>();
                    }


                    @Override
                    public InputStream contentStream()
                    {
                        return content;
                    }
                };
            }


            @Override
            public URI requestUri()
            {
                return COLLECTION;
            }


            @Override
            public URI responseUri()
            {
                return COLLECTION;
            }
        };
    }
}
