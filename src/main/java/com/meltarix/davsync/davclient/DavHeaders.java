/*
 * Declares the header types the client sets and reads, each with a converter between header text
 * and String. Only ETag is read from responses; it accepts quoted or bare values, so etags taken
 * from headers and from getetag properties come out in the same unquoted form.
 */
package com.meltarix.davsync.davclient;

import org.dmfs.httpessentials.converters.OptionallyQuoted;
import org.dmfs.httpessentials.converters.PlainStringHeaderConverter;
import org.dmfs.httpessentials.headers.BasicSingletonHeaderType;
import org.dmfs.httpessentials.headers.SingletonHeaderType;

/**
 * The headers of the WebDAV requests and responses.
 */
public final class DavHeaders {

    /**
     * The entity tag (quotes removed).
     */
    public static final SingletonHeaderType<String> ETAG =
            new BasicSingletonHeaderType<>("ETag", new OptionallyQuoted<>(PlainStringHeaderConverter.INSTANCE));

    /**
     * Carries the complete header value, which CalDavClient builds as Bearer followed by the
     * token.
     */
    public static final SingletonHeaderType<String> AUTHORIZATION =
            new BasicSingletonHeaderType<>("Authorization", PlainStringHeaderConverter.INSTANCE);

    public static final SingletonHeaderType<String> DEPTH =
            new BasicSingletonHeaderType<>("Depth", PlainStringHeaderConverter.INSTANCE);

    /**
     * Takes the etag already wrapped in quotes, as CalDavClient.put builds it.
     */
    public static final SingletonHeaderType<String> IF_MATCH =
            new BasicSingletonHeaderType<>("If-Match", PlainStringHeaderConverter.INSTANCE);

    public static final SingletonHeaderType<String> IF_NONE_MATCH =
            new BasicSingletonHeaderType<>("If-None-Match", PlainStringHeaderConverter.INSTANCE);

    private DavHeaders() {
    }
}
