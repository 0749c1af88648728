/*
 * Lazily parses a WebDAV sync-collection multistatus body. handleResponse sets up a
 * namespace-aware pull parser over the response stream and registers the multistatus and
 * sync-token descriptors in a fresh XmlContext. It then returns a reader without consuming any of
 * the body. The reader pulls one response element per hasNext/next pair and buffers responses and
 * the sync token that reach its update method while something else is being pulled. The descriptor
 * and path fields belong to the outer handler and are read by the inner reader, so each
 * handleResponse call replaces them.
 */
package com.meltarix.davsync.davclient.http.responsehandlers;

import com.meltarix.davsync.davclient.DavProperties;
import com.meltarix.davsync.davclient.WebDav;
import com.meltarix.davsync.davclient.model.webdav.Multistatus;
import com.meltarix.davsync.davclient.model.webdav.Response;
import com.meltarix.davsync.davclient.model.webdav.SyncMultistatusReader;
import com.meltarix.davsync.davclient.xml.DavParserContext;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.dmfs.httpessentials.client.HttpResponse;
import org.dmfs.httpessentials.client.HttpResponseEntity;
import org.dmfs.httpessentials.exceptions.ProtocolError;
import org.dmfs.httpessentials.exceptions.ProtocolException;
import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.XmlContext;
import org.dmfs.xmlobjects.builder.AbstractObjectBuilder;
import org.dmfs.xmlobjects.builder.StringObjectBuilder;
import org.dmfs.xmlobjects.pull.ParserContext;
import org.dmfs.xmlobjects.pull.XmlObjectPull;
import org.dmfs.xmlobjects.pull.XmlObjectPullParserException;
import org.dmfs.xmlobjects.pull.XmlPath;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A {@link ResponseHandler} that responds with a {@link SyncMultistatusReader} when a sync collection response is parsed.
 *
 */
public final class SyncMultistatusResponseHandler extends XmlResponseHandler<SyncMultistatusReader>
{
    /**
     * update compares descriptors by identity, so this must be the instance registered in the same
     * handleResponse call that created the reader.
     */
    private ElementDescriptor<Multistatus> multistatusElementDescriptor;
    private ElementDescriptor<String> syncTokenElementDescriptor;
    private XmlPath path;

    @Override
    public SyncMultistatusReader handleResponse(HttpResponse response) throws IOException, ProtocolError, ProtocolException
    {
        try
        {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XmlPullParser parser = parserFactory.newPullParser();
            // The charset from the response's content type is used, with UTF-8 passed as the
            // fallback.
            parser.setInput(response.responseEntity().contentStream(), response.responseEntity().contentType().value().charset("UTF-8"));

            XmlObjectPull objectPullParser = new XmlObjectPull(parser, new DavParserContext(response.responseUri()));
            XmlContext xmlContext = new XmlContext();
            objectPullParser.setContext(xmlContext);

            // The reader is both the returned iterator and the builder of the multistatus element,
            // so registering it below routes every finished multistatus child to its update
            // method.
            SimpleMultistatusReader reader = new SimpleMultistatusReader(objectPullParser, response.responseEntity());
            multistatusElementDescriptor = ElementDescriptor.register(WebDav.MULTISTATUS.qualifiedName, reader, xmlContext);
            // Registered with multistatus as its parent, so sync-token is recognised only as a
            // child of multistatus.
            syncTokenElementDescriptor =
                ElementDescriptor.registerWithParents(DavProperties.SYNC_TOKEN.qualifiedName(), StringObjectBuilder.INSTANCE, multistatusElementDescriptor);
            // Pulls of responses and the token are looked up beneath the multistatus element
            // through this path.
            path = new XmlPath(multistatusElementDescriptor);
            return reader;
        }
        catch (XmlPullParserException e)
        {
            throw new MultistatusResponseException("Can't initialize pull parser", e);
        }
    }

    /**
     * Serves responses in document order, drawing first from the buffer that update fills and then
     * from a single element pulled ahead by hasNext.
     */
    private final class SimpleMultistatusReader extends AbstractObjectBuilder<Multistatus> implements SyncMultistatusReader
    {
        /**
         * Filled by update, for example with responses passed over while syncToken() searches
         * forward for the token.
         */
        private final List<Response> responses;
        private final XmlObjectPull pullParser;
        private final HttpResponseEntity entity;
        /**
         * One response pulled ahead by hasNext and not yet returned by next.
         */
        private Response nextResponse;
        private boolean closed;
        /**
         * Set either by update or by syncToken(), and cached from then on.
         */
        private String syncToken;


        public SimpleMultistatusReader(XmlObjectPull pullParser, HttpResponseEntity entity)
        {
            this.pullParser = pullParser;
            this.entity = entity;

            this.responses = new LinkedList<>();
        }


        /**
         * Only sync-token and response children are kept; all other children are ignored.
         */
        @Override
        public <V> Multistatus update(ElementDescriptor<Multistatus> ownDescriptor, Multistatus multistatus,
            ElementDescriptor<V> childDescriptor, V value, ParserContext parserContext) throws XmlObjectPullParserException
        {
            if (childDescriptor == syncTokenElementDescriptor)
            {
                // value is a String here, because the token descriptor uses StringObjectBuilder.
                syncToken = value.toString();
            }
            else if (childDescriptor == WebDav.RESPONSE)
            {
                responses.add((Response) value);
            }
            // The multistatus object itself is passed back unchanged, because the reader keeps its
            // results in its own fields.
            return multistatus;
        }

        @Override
        public boolean hasNext()
        {
            // Buffered responses are served before anything new is pulled.
            if (!responses.isEmpty())
            {
                return true;
            }
            else if (closed)
            {
                return false;
            }
            // Pulling only when no look-ahead is pending lets hasNext be called repeatedly without
            // skipping responses.
            if (nextResponse == null)
            {
                try
                {
                    nextResponse = pullParser.pull(WebDav.RESPONSE, null, path);
                }
                catch (XmlPullParserException | XmlObjectPullParserException | IOException e)
                {
                    throw new MultistatusResponseException("Can't read response", e);
                }
                finally
                {
                    // This also runs when the pull threw, because nextResponse is still null in
                    // that case.
                    if (nextResponse == null)
                    {
                        close();
                    }
                }
            }

            return nextResponse != null;
        }

        @Override
        public Response next()
        {
            // Same order as hasNext: buffered responses first, then the look-ahead, which is
            // cleared so the next call pulls again.
            if (!responses.isEmpty())
            {
                return responses.remove(0);
            }
            else if (hasNext())
            {
                Response response = nextResponse;
                nextResponse = null;
                return response;
            }
            throw new NoSuchElementException("No other response found. Make sure you call hasNext() before calling next().");
        }


        @Override
        public void remove()
        {
            throw new UnsupportedOperationException("removing responses is not supported");
        }

        private void close()
        {
            try
            {
                // Makes close idempotent, since hasNext can reach it more than once.
                if (closed)
                {
                    return;
                }
                // Pulling the multistatus element with an empty path consumes the rest of the
                // document. Children that come after the last response, such as a trailing
                // sync-token, therefore still reach update before the stream is closed.
                pullParser.pull(multistatusElementDescriptor, null, new XmlPath());
                entity.contentStream().close();
                // Set only after both the drain and the stream close succeed.
                closed =  true;
            }
            catch (XmlPullParserException | XmlObjectPullParserException | IOException e)
            {
                throw new RuntimeException("Can't close input", e);
            }
        }


        @Override
        public String syncToken() throws IOException, ProtocolException
        {
            if (this.syncToken != null)
            {
                return this.syncToken;
            }
            try
            {
                // The pull scans forward for the token. Responses it passes on the way go through
                // update into the buffer, so next() still returns them.
                this.syncToken = pullParser.pull(syncTokenElementDescriptor, null, path);
            }
            catch (XmlPullParserException | XmlObjectPullParserException e)
            {
                throw new ProtocolException("can't read xml", e);
            }
            // null means the token element was not found beneath multistatus.
            if (syncToken == null)
            {
                throw new ProtocolException("No sync-token in response.");
            }
            return syncToken;
        }

    }
}
