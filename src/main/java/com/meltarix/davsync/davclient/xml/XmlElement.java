package com.meltarix.davsync.davclient.xml;

import org.dmfs.xmlobjects.QualifiedName;

/**
 * A value that is written as one XML element.
 *
 * @param <T>
 *         the type of the value
 */
public interface XmlElement<T>
{
    /**
     * The name of the element.
     */
    QualifiedName qualifiedName();

    /**
     * The {@link Serializer} that writes the attributes and the content of the element.
     */
    Serializer<T> serializer();
}
