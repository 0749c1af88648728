package com.meltarix.davsync.davclient.xml;

import java.io.IOException;

import org.dmfs.xmlobjects.serializer.SerializerContext;
import org.dmfs.xmlobjects.serializer.SerializerException;

/**
 * Writes the attributes and the content of an {@link XmlElement}; the element's start and end tags are written by the
 * caller.
 *
 * @param <T>
 *         the type of the value the element stands for
 */
public interface Serializer<T>
{
    /**
     * Write the child elements and text of the element.
     */
    void serializeChildren(ChildWriter childWriter, SerializerContext serializerContext) throws IOException, SerializerException;

    /**
     * Write the attributes of the element.
     */
    void serializeAttributes(AttributeWriter attributeWriter, SerializerContext serializerContext) throws IOException, SerializerException;
}
