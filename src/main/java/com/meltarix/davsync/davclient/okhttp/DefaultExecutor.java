/*
 * Sends an HttpRequest with OkHttp and hands the result to the request's own response handler.
 * execute copies the request's headers, method and entity into an OkHttp request, runs it
 * synchronously, wraps the OkHttp response in an OkHttpResponse and lets the handler chosen for
 * that response produce the value. The wrapper classes translate between the two libraries on
 * demand: status, headers and entity are derived from the OkHttp response each time they are
 * requested.
 */
package com.meltarix.davsync.davclient.okhttp;

import android.content.Context;

import org.dmfs.httpessentials.HttpStatus;
import org.dmfs.httpessentials.client.HttpRequest;
import org.dmfs.httpessentials.client.HttpRequestEntity;
import org.dmfs.httpessentials.client.HttpRequestExecutor;
import org.dmfs.httpessentials.client.HttpResponse;
import org.dmfs.httpessentials.client.HttpResponseEntity;
import org.dmfs.httpessentials.exceptions.ProtocolError;
import org.dmfs.httpessentials.exceptions.ProtocolException;
import org.dmfs.httpessentials.exceptions.RedirectionException;
import org.dmfs.httpessentials.exceptions.UnexpectedStatusException;
import org.dmfs.httpessentials.headers.Header;
import org.dmfs.httpessentials.headers.HeaderType;
import org.dmfs.httpessentials.headers.Headers;
import org.dmfs.httpessentials.headers.ListHeaderType;
import org.dmfs.httpessentials.headers.SingletonHeaderType;
import org.dmfs.httpessentials.status.SimpleHttpStatus;
import org.dmfs.httpessentials.types.MediaType;
import org.dmfs.jems.optional.Optional;
import org.dmfs.jems.optional.elementary.Absent;
import org.dmfs.jems.optional.elementary.Present;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

/**
 * Executes the requests of the DAV client with OkHttp. The response entity is read by the
 * request's response handler, which closes its stream.
 */
public final class DefaultExecutor implements HttpRequestExecutor {

    private final OkHttpClient okHttpClient;

    public DefaultExecutor(final Context context) {
        // Redirects are followed inside OkHttp, so the response the handler sees can come from a
        // different URI than the one that was requested.
        this.okHttpClient = new OkHttpClient.Builder().followRedirects(true).build();
    }

    @Override
    public <T> T execute(final URI uri, final HttpRequest<T> request)
            throws IOException, ProtocolError, ProtocolException, RedirectionException, UnexpectedStatusException {
        final Request.Builder builder = new Request.Builder().url(uri.toString());
        for (Header<?> header : request.headers()) {
            // addHeader keeps earlier values of the same name, so several headers of one type are
            // all sent, each using the header's string form as its value.
            builder.addHeader(header.type().name(), header.toString());
        }
        // Only methods that allow a payload get a body, because OkHttp rejects a body for GET and
        // HEAD and requires one for methods such as POST and PUT.
        builder.method(request.method().verb(),
                request.method().supportsRequestPayload() ? body(request.requestEntity()) : null);
        // Blocks the calling thread until the response arrives, and network failures surface as
        // IOException. The status is not checked here.
        final Response response = okHttpClient.newCall(builder.build()).execute();
        final HttpResponse httpResponse = new OkHttpResponse(uri, response);
        // The handler is picked for this particular response, for instance by its status, and then
        // reads it; the same wrapper is passed to both calls.
        return request.responseHandler(httpResponse).handleResponse(httpResponse);
    }

    private static RequestBody body(final HttpRequestEntity entity) {
        return new RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                // Returning null tells OkHttp that the body has no Content-Type.
                return entity.contentType().isPresent() ? okhttp3.MediaType.parse(entity.contentType().value().toString()) : null;
            }

            @Override
            public long contentLength() {
                // A value of -1 marks an unknown length, in which case OkHttp sends the body
                // without declaring a fixed length.
                return entity.contentLength().isPresent() ? entity.contentLength().value() : -1;
            }

            @Override
            public void writeTo(final BufferedSink sink) throws IOException {
                // The entity writes straight into OkHttp's sink, so the content is produced only
                // when the request is actually sent.
                entity.writeContent(sink.outputStream());
            }
        };
    }

    private static final class OkHttpResponse implements HttpResponse {

        private final URI requestUri;
        private final Response response;

        OkHttpResponse(final URI requestUri, final Response response) {
            this.requestUri = requestUri;
            this.response = response;
        }

        @Override
        public HttpStatus status() {
            // Built anew from the status code and reason phrase on every call.
            return new SimpleHttpStatus(response.code(), response.message());
        }

        @Override
        public Headers headers() {
            return new OkHttpHeaders(response.headers());
        }

        @Override
        public HttpResponseEntity responseEntity() {
            final ResponseBody body = response.body();
            return new HttpResponseEntity() {
                @Override
                public Optional<MediaType> contentType() {
                    final String value = response.header("Content-Type");
                    return value == null ? new Absent<>()
                            : new Present<>(org.dmfs.httpessentials.converters.MediaTypeConverter.INSTANCE.value(value));
                }

                @Override
                public Optional<Long> contentLength() {
                    // OkHttp reports -1 for an unknown length, which becomes Absent, just as a
                    // missing body does.
                    return body == null || body.contentLength() < 0 ? new Absent<>() : new Present<>(body.contentLength());
                }

                @Override
                public InputStream contentStream() throws IOException {
                    if (body == null) {
                        throw new IOException("No response body");
                    }
                    // This is the body's network stream, so it can be read only once.
                    return body.byteStream();
                }
            };
        }

        @Override
        public URI requestUri() {
            return requestUri;
        }

        @Override
        public URI responseUri() {
            return response.request().url().uri();
        }
    }

    /**
     * The headers of a response, typed on request.
     */
    private static final class OkHttpHeaders implements Headers {

        private final okhttp3.Headers headers;

        OkHttpHeaders(final okhttp3.Headers headers) {
            this.headers = headers;
        }

        @Override
        public boolean contains(final HeaderType<?> headerType) {
            // Header names are matched the way OkHttp matches them, without regard to case.
            return headers.get(headerType.name()) != null;
        }

        @Override
        public <T> Header<T> header(final SingletonHeaderType<T> headerType) {
            final String value = headers.get(headerType.name());
            if (value == null) {
                throw new NoSuchElementException("No header " + headerType.name());
            }
            // A missing header throws rather than returning null, so contains has to be checked
            // first when a header is optional.
            return headerType.entityFromString(value);
        }

        @Override
        public <T> Header<List<T>> header(final ListHeaderType<T> headerType) {
            final List<String> values = headers.values(headerType.name());
            if (values.isEmpty()) {
                throw new NoSuchElementException("No header " + headerType.name());
            }
            // Repeated headers are joined before parsing, so two Allow headers carrying GET and
            // PUT become GET,PUT.
            return headerType.entityFromString(android.text.TextUtils.join(",", values));
        }

        @Override
        public <T> Headers withHeader(final Header<T> header) {
            // set replaces every value of that name, and a new instance is returned while this one
            // stays unchanged.
            return new OkHttpHeaders(headers.newBuilder().set(header.type().name(), header.toString()).build());
        }

        @Override
        public <T> Headers withoutHeaderType(final HeaderType<T> headerType) {
            return new OkHttpHeaders(headers.newBuilder().removeAll(headerType.name()).build());
        }

        @Override
        public Iterator<Header<?>> iterator() {
            // The header types of a response are not known, so its headers cannot be listed typed.
            return new ArrayList<Header<?>>().iterator();
        }
    }
}
