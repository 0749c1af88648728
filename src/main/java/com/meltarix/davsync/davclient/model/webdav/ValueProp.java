/*
 * A prop element that can be asked whether it holds a property of a given type and, if it does,
 * for that property's typed value. Values are looked up by PropertyType, which fixes the Java type
 * of the result.
 */
package com.meltarix.davsync.davclient.model.webdav;

import com.meltarix.davsync.davclient.xml.Serializer;
import com.meltarix.davsync.davclient.xml.XmlElement;

/**
 * A {@code prop} element with property values.
 */
public interface ValueProp extends XmlElement<ValueProp>
{
    /**
     * Whether the element holds a property of the given type.
     */
    <T> boolean hasProperty(PropertyType<T> propertyType);

    /**
     * The value of the property of the given type.
     *
     * @throws IllegalStateException
     *         if there is no such property, check {@link #hasProperty(PropertyType)} first
     */
    <T> T propertyValue(PropertyType<T> propertyType);

    @Override
    Serializer<ValueProp> serializer();
}
