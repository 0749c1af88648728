package com.meltarix.davsync.davclient.xml;

/**
 * Writes the attributes of an element; handed to {@link Serializer#serializeAttributes}. The elements written so far
 * carry no attributes.
 */
public interface AttributeWriter
{
}
