package com.meltarix.davsync.davclient.model.webdav;

import org.dmfs.xmlobjects.QualifiedName;

/**
 * The type of a WebDAV property, with values of type {@code T}.
 */
public interface PropertyType<T>
{
    /**
     * The name of the property element.
     */
    QualifiedName qualifiedName();
}
