/*
 * Supplies one shared PropStat with status NONE and a prop that holds no property, so the
 * decorators StatusPropStat and ValuePropPropStat can each replace one part of it. Its prop
 * answers false to every hasProperty query, throws on every propertyValue call and serializes to
 * an empty DAV: prop element.
 */
package com.meltarix.davsync.davclient.model.webdav;

import com.meltarix.davsync.davclient.xml.AttributeWriter;
import com.meltarix.davsync.davclient.xml.ChildWriter;
import com.meltarix.davsync.davclient.xml.Serializer;

import org.dmfs.httpessentials.HttpStatus;
import org.dmfs.xmlobjects.QualifiedName;
import org.dmfs.xmlobjects.serializer.SerializerContext;

/**
 * A {@link PropStat} without status and without properties, the start value of a propstat being read.
 */
public final class EmptyPropStat implements PropStat
{
    /**
     * The object has no state, so a single instance is shared, and the private constructor
     * prevents any others from being created.
     */
    public static final PropStat INSTANCE = new EmptyPropStat();

    private static final ValueProp EMPTY_PROP = new ValueProp()
    {
        @Override
        public <T> boolean hasProperty(PropertyType<T> propertyType)
        {
            return false;
        }


        @Override
        public <T> T propertyValue(PropertyType<T> propertyType)
        {
            // The message formats the property type with its toString, which the property types
            // here return as their qualified name.
            throw new IllegalStateException(String.format("unknown property type %s", propertyType));
        }


        @Override
        public QualifiedName qualifiedName()
        {
            return QualifiedName.get("DAV:", "prop");
        }


        @Override
        public Serializer<ValueProp> serializer()
        {
            return new Serializer<ValueProp>()
            {
                @Override
                public void serializeChildren(ChildWriter childWriter, SerializerContext serializerContext)
                {
                }


                @Override
                public void serializeAttributes(AttributeWriter attributeWriter, SerializerContext serializerContext)
                {
                }
            };
        }
    };


    private EmptyPropStat()
    {
    }


    @Override
    public HttpStatus status()
    {
        return HttpStatus.NONE;
    }


    @Override
    public ValueProp prop()
    {
        return EMPTY_PROP;
    }
}
