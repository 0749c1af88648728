package com.meltarix.davsync.davclient.model.webdav;

import java.io.IOException;
import java.util.Iterator;

import org.dmfs.httpessentials.exceptions.ProtocolException;

/**
 * Reads the {@link Response}s of a sync-collection report (RFC 6578) one by one, and its sync token.
 */
public interface SyncMultistatusReader extends Iterator<Response>
{
    /**
     * The sync token of the response, to pass with the next sync-collection report.
     *
     * @throws ProtocolException
     *         if the response contains no sync token
     */
    String syncToken() throws IOException, ProtocolException;
}
