/*
 * Holds a property type together with its text value, takes its element name from the type, and
 * serializes as that element with the value as its only content.
 */
package com.meltarix.davsync.davclient.model.webdav;

import com.meltarix.davsync.davclient.xml.AttributeWriter;
import com.meltarix.davsync.davclient.xml.ChildWriter;
import com.meltarix.davsync.davclient.xml.Serializer;

import java.io.IOException;

import org.dmfs.xmlobjects.QualifiedName;
import org.dmfs.xmlobjects.serializer.SerializerContext;
import org.dmfs.xmlobjects.serializer.SerializerException;

/**
 * A {@link Property} with a text value.
 */
public final class TextProperty implements Property<String>
{
    private final PropertyType<String> propertyType;
    private final String value;


    public TextProperty(PropertyType<String> propertyType, String value)
    {
        this.propertyType = propertyType;
        this.value = value;
    }


    @Override
    public PropertyType<String> propertyType()
    {
        return propertyType;
    }


    @Override
    public String value()
    {
        return value;
    }


    @Override
    public QualifiedName qualifiedName()
    {
        // The element name therefore always equals the name of the property type, so a type named
        // getetag yields a getetag element.
        return propertyType.qualifiedName();
    }


    @Override
    public Serializer<Property<String>> serializer()
    {
        return new Serializer<Property<String>>()
        {
            @Override
            public void serializeChildren(ChildWriter childWriter, SerializerContext serializerContext) throws IOException, SerializerException
            {
                // The value is the only content written; serializeAttributes below writes nothing.
                childWriter.writeText(value, serializerContext);
            }


            @Override
            public void serializeAttributes(AttributeWriter attributeWriter, SerializerContext serializerContext)
            {
            }
        };
    }
}
