/*
 * Parses a DAV prop element into a ValueProp. get creates an empty mutable holder for each prop
 * element, and update adds each child that is a Property to it. finish returns the holder
 * unchanged. The holder answers lookups by property type and writes its properties back out as
 * child elements when serialized.
 */
package com.meltarix.davsync.davclient.model.builder;

import com.meltarix.davsync.davclient.model.webdav.Property;
import com.meltarix.davsync.davclient.model.webdav.PropertyType;
import com.meltarix.davsync.davclient.model.webdav.ValueProp;
import com.meltarix.davsync.davclient.xml.AttributeWriter;
import com.meltarix.davsync.davclient.xml.ChildWriter;
import com.meltarix.davsync.davclient.xml.Serializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.QualifiedName;
import org.dmfs.xmlobjects.builder.AbstractObjectBuilder;
import org.dmfs.xmlobjects.pull.ParserContext;
import org.dmfs.xmlobjects.serializer.SerializerContext;
import org.dmfs.xmlobjects.serializer.SerializerException;

/**
 * An element parser for {@code prop} elements
 */
public final class ValuePropBuilder extends AbstractObjectBuilder<ValueProp>
{
    @Override
    public ValueProp get(ElementDescriptor<ValueProp> elementDescriptor, ValueProp valueProp, ParserContext parserContext)
    {
        // A new holder for each prop element keeps the properties of different prop elements
        // apart.
        return new BuilderValueProp();
    }

    @Override
    public <V> ValueProp update(ElementDescriptor<ValueProp> elementDescriptor, ValueProp own,
        ElementDescriptor<V> childDescriptor,
        V value, ParserContext parserContext)
    {
        // Children that are not Property values are ignored. Because entries are keyed by property
        // type, a repeated type replaces the earlier value.
        if (value instanceof Property)
        {
            ((BuilderValueProp) own).properties.put(((Property<?>) value).propertyType(), (Property<?>) value);
        }
        return own;
    }



    @Override
    public ValueProp finish(ElementDescriptor<ValueProp> elementDescriptor, ValueProp own, ParserContext parserContext)
    {
        return own;
    }

    /**
     * Mutable only through the enclosing builder's update, which reaches the map directly.
     */
    private final static class BuilderValueProp implements ValueProp
    {

        private final Map<PropertyType<?>, Property<?>> properties = new HashMap<>();

        @Override
        public <T> boolean hasProperty(PropertyType<T> propertyType)
        {
            return properties.containsKey(propertyType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T propertyValue(PropertyType<T> propertyType)
        {
            // Asking for an absent type is an error rather than a null result.
            if (!hasProperty(propertyType))
            {
                throw new IllegalStateException(String.format("unknown property type %s", propertyType));
            }
            // The unchecked cast relies on a Property stored under a PropertyType<T> holding a
            // value of type T.
            return (T) properties.get(propertyType).value();
        }

        @Override
        public QualifiedName qualifiedName()
        {
            // The name is always DAV: prop, regardless of which descriptor parsed the element.
            return QualifiedName.get("DAV:", "prop");
        }

        @Override
        public Serializer<ValueProp> serializer()
        {
            return new Serializer<ValueProp>()
            {
                @Override
                public void serializeChildren(ChildWriter childWriter, SerializerContext serializerContext) throws IOException, SerializerException
                {
                    // Properties are written in HashMap iteration order, which is not guaranteed
                    // to match the order they were parsed in.
                    for (Property<?> property : properties.values())
                    {
                        childWriter.write(property, serializerContext);
                    }
                }


                // A prop element carries no attributes, so nothing is written here.
                @Override
                public void serializeAttributes(AttributeWriter attributeWriter, SerializerContext serializerContext)
                {

                }
            };
        }
    }
}
