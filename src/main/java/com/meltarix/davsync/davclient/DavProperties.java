/*
 * Names the DAV and CalDAV properties the client requests and reads, each bound to a PropertyType
 * that parses its value. CalDavClient.prop turns them into request elements, and ValueProp looks
 * them up in responses by the same types.
 */
package com.meltarix.davsync.davclient;

import com.meltarix.davsync.davclient.model.webdav.PropertyType;
import com.meltarix.davsync.davclient.model.webdav.ResourceTypePropertyType;
import com.meltarix.davsync.davclient.model.webdav.TextPropertyType;

import java.util.Set;

import org.dmfs.xmlobjects.QualifiedName;

/**
 * The WebDAV properties the client reads, CalDAV's (RFC 4791) among them.
 */
public final class DavProperties
{
    /**
     * The CalDAV XML namespace, shared by the calendar resource type and calendar-data.
     */
    public static final String CALDAV_NAMESPACE = "urn:ietf:params:xml:ns:caldav";

    /**
     * The resource type of a calendar collection.
     */
    public static final QualifiedName CALENDAR = QualifiedName.get(CALDAV_NAMESPACE, "calendar");

    /**
     * The sync token of a collection (RFC 6578).
     */
    public static final PropertyType<String> SYNC_TOKEN = new TextPropertyType(QualifiedName.get(WebDav.NAMESPACE, "sync-token"));

    /**
     * The resource types of a resource, of those the client tells apart: a calendar.
     */
    public static final PropertyType<Set<QualifiedName>> RESOURCE_TYPE = new ResourceTypePropertyType(CALENDAR);

    /**
     * A collection's human-readable name. CalDavClient maps a missing display name to an empty
     * string.
     */
    public static final PropertyType<String> DISPLAY_NAME = new TextPropertyType(QualifiedName.get(WebDav.NAMESPACE, "displayname"));

    /**
     * The entity tag of a resource, quoted as the server sends it.
     */
    public static final PropertyType<String> GETETAG = new TextPropertyType(QualifiedName.get(WebDav.NAMESPACE, "getetag"));

    /**
     * The iCalendar data of a calendar object resource.
     */
    public static final PropertyType<String> CALENDAR_DATA = new TextPropertyType(QualifiedName.get(CALDAV_NAMESPACE, "calendar-data"));


    /**
     * The class holds only constants, so it is never instantiated.
     */
    private DavProperties()
    {
    }
}
