/*
 * Registers a descriptor and builder for each multistatus element in the library's default context
 * when the class initializes. After that, a parser maps response, href, status, propstat and prop
 * to model objects without further setup. The class must therefore be initialized before parsing,
 * for example by referencing one of its descriptor fields.
 */
package com.meltarix.davsync.davclient;

import com.meltarix.davsync.davclient.model.builder.HrefBuilder;
import com.meltarix.davsync.davclient.model.builder.PropStatBuilder;
import com.meltarix.davsync.davclient.model.builder.ResponseBuilder;
import com.meltarix.davsync.davclient.model.builder.StatusBuilder;
import com.meltarix.davsync.davclient.model.builder.ValuePropBuilder;
import com.meltarix.davsync.davclient.model.webdav.Multistatus;
import com.meltarix.davsync.davclient.model.webdav.PropStat;
import com.meltarix.davsync.davclient.model.webdav.Response;
import com.meltarix.davsync.davclient.model.webdav.ValueProp;
import com.meltarix.davsync.davclient.xml.ValueHolderBuilder;

import java.net.URI;

import org.dmfs.httpessentials.HttpStatus;
import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.QualifiedName;
import org.dmfs.xmlobjects.builder.AbstractObjectBuilder;

/**
 * The elements of WebDAV multistatus responses (RFC 4918), registered in the default context, so every parser finds
 * them.
 */
public final class WebDav
{
    /**
     * The DAV: namespace, from which DavProperties builds its core property names.
     */
    public static final String NAMESPACE = "DAV:";

    /**
     * The root of a multistatus response. Readers register their own builder for this name in their own context.
     */
    public static final ElementDescriptor<Multistatus> MULTISTATUS = ElementDescriptor.register(QualifiedName.get(NAMESPACE, "multistatus"),
            new AbstractObjectBuilder<Multistatus>()
            {
            });

    public static final ElementDescriptor<Response> RESPONSE = ElementDescriptor.register(QualifiedName.get(NAMESPACE, "response"),
            new ResponseBuilder());

    /**
     * Hrefs parse to URI, which CalDavClient.calendars uses as its map keys.
     */
    public static final ElementDescriptor<URI> HREF = ElementDescriptor.register(QualifiedName.get(NAMESPACE, "href"), new HrefBuilder());

    /**
     * Status lines parse to HttpStatus, whose code CalDavClient.properties compares with 200.
     */
    public static final ElementDescriptor<HttpStatus> STATUS = ElementDescriptor.register(QualifiedName.get(NAMESPACE, "status"),
            new StatusBuilder());

    public static final ElementDescriptor<PropStat> PROPSTAT = ElementDescriptor.register(QualifiedName.get(NAMESPACE, "propstat"),
            new ValueHolderBuilder<>(new PropStatBuilder()));

    /**
     * Parses to a ValueProp, which is queried by PropertyType through hasProperty and
     * propertyValue.
     */
    public static final ElementDescriptor<ValueProp> PROP = ElementDescriptor.register(QualifiedName.get(NAMESPACE, "prop"), new ValuePropBuilder());


    /**
     * The class holds only constants and registrations, so it is never instantiated.
     */
    private WebDav()
    {
    }
}
