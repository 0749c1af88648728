package com.meltarix.davsync.davclient.xml;

import java.io.IOException;

import org.dmfs.xmlobjects.serializer.SerializerContext;
import org.dmfs.xmlobjects.serializer.SerializerException;

/**
 * Writes the content of an element.
 */
public interface ChildWriter
{
    /**
     * Write a child element.
     */
    void write(XmlElement<?> element, SerializerContext serializerContext) throws IOException, SerializerException;

    /**
     * Write text content.
     */
    void writeText(String text, SerializerContext serializerContext) throws IOException, SerializerException;
}
