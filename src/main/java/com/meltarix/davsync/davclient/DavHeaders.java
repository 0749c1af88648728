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

    private DavHeaders() {
    }
}
