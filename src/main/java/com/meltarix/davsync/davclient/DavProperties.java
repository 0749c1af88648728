package com.meltarix.davsync.davclient;

import com.meltarix.davsync.davclient.model.webdav.PropertyType;
import com.meltarix.davsync.davclient.model.webdav.TextPropertyType;

import org.dmfs.xmlobjects.QualifiedName;

/**
 * The WebDAV properties the client reads.
 */
public final class DavProperties
{
    /**
     * The sync token of a collection (RFC 6578).
     */
    public static final PropertyType<String> SYNC_TOKEN = new TextPropertyType(QualifiedName.get(WebDav.NAMESPACE, "sync-token"));


    private DavProperties()
    {
    }
}
