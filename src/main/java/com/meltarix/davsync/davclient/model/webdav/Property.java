/*
 * Pairs a typed property value with the property type it belongs to, and can itself be written as
 * an XML element.
 */
package com.meltarix.davsync.davclient.model.webdav;

import com.meltarix.davsync.davclient.xml.XmlElement;

/**
 * A WebDAV property: a value of a {@link PropertyType}.
 */
public interface Property<T> extends XmlElement<Property<T>>
{
    PropertyType<T> propertyType();

    T value();
}
