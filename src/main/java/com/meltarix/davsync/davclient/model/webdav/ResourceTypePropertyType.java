/*
 * Describes the resourcetype property and teaches the element parser to read it. The constructor
 * registers a ResourceTypeBuilder for resourcetype under prop, plus one empty builder under
 * resourcetype for each resource type it is given. While a prop element is parsed, the builder
 * creates a ResourceType holding an empty set and adds the name of each child it is told about.
 * The ResourceType then serves that set read-only and can write it back as empty child elements.
 * Because registration is a side effect of construction, an instance has to exist before the
 * responses it should understand are parsed.
 */
package com.meltarix.davsync.davclient.model.webdav;

import com.meltarix.davsync.davclient.WebDav;
import com.meltarix.davsync.davclient.xml.AttributeWriter;
import com.meltarix.davsync.davclient.xml.ChildWriter;
import com.meltarix.davsync.davclient.xml.Serializer;
import com.meltarix.davsync.davclient.xml.XmlElement;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.QualifiedName;
import org.dmfs.xmlobjects.builder.AbstractObjectBuilder;
import org.dmfs.xmlobjects.pull.ParserContext;
import org.dmfs.xmlobjects.serializer.SerializerContext;
import org.dmfs.xmlobjects.serializer.SerializerException;

/**
 * The type of the {@code resourcetype} property (RFC 4918, 15.9), whose value is the set of the resource types it
 * names. Creating one registers {@code resourcetype} as a child of {@code prop} and the given resource types as its
 * children, so a {@code prop} element read afterwards holds the ones of them that a resource has.
 */
public final class ResourceTypePropertyType implements PropertyType<Set<QualifiedName>>
{
    private static final QualifiedName QUALIFIED_NAME = QualifiedName.get(WebDav.NAMESPACE, "resourcetype");


    public ResourceTypePropertyType(QualifiedName... resourceTypes)
    {
        // The returned descriptor becomes the parent under which the resource type elements are
        // registered below.
        ElementDescriptor<Property<Set<QualifiedName>>> descriptor =
                ElementDescriptor.registerWithParents(QUALIFIED_NAME, new ResourceTypeBuilder(this), WebDav.PROP);
        for (QualifiedName resourceType : resourceTypes)
        {
            // These builders override nothing, because only the element name of a resource type is
            // used, never its value. For example, with collection and calendar passed in,
            // <resourcetype><collection/><calendar/></resourcetype> yields the set {collection,
            // calendar}.
            ElementDescriptor.registerWithParents(resourceType, new AbstractObjectBuilder<Object>()
            {
            }, descriptor);
        }
    }


    @Override
    public QualifiedName qualifiedName()
    {
        return QUALIFIED_NAME;
    }


    @Override
    public String toString()
    {
        // Used wherever a property type is formatted into a message, such as the one thrown by
        // propertyValue for a missing property.
        return QUALIFIED_NAME.toString();
    }


    /**
     * Adds the name of each resource type element to the value of its {@code resourcetype} element. The parser keeps the
     * value {@code get} returned for the element, so updates add to it.
     */
    private static final class ResourceTypeBuilder extends AbstractObjectBuilder<Property<Set<QualifiedName>>>
    {
        private final PropertyType<Set<QualifiedName>> propertyType;


        private ResourceTypeBuilder(PropertyType<Set<QualifiedName>> propertyType)
        {
            this.propertyType = propertyType;
        }


        @Override
        public Property<Set<QualifiedName>> get(ElementDescriptor<Property<Set<QualifiedName>>> descriptor, Property<Set<QualifiedName>> recycle,
            ParserContext context)
        {
            // A new set for every resourcetype element, so separate responses never share results;
            // recycle is ignored.
            return new ResourceType(propertyType, new HashSet<>());
        }


        /**
         * The child's value is ignored and its descriptor's name is added instead; a name that
         * repeats within one element is kept once because the value is a set. The cast holds
         * because get always creates a ResourceType.
         */
        @Override
        public <V> Property<Set<QualifiedName>> update(ElementDescriptor<Property<Set<QualifiedName>>> descriptor, Property<Set<QualifiedName>> own,
            ElementDescriptor<V> childDescriptor, V child, ParserContext context)
        {
            ((ResourceType) own).resourceTypes.add(childDescriptor.qualifiedName);
            return own;
        }
    }


    private static final class ResourceType implements Property<Set<QualifiedName>>
    {
        private final PropertyType<Set<QualifiedName>> propertyType;
        /**
         * Filled only by the builder while the element is read; afterwards it is exposed only
         * through value and the serializer.
         */
        private final Set<QualifiedName> resourceTypes;


        private ResourceType(PropertyType<Set<QualifiedName>> propertyType, Set<QualifiedName> resourceTypes)
        {
            this.propertyType = propertyType;
            this.resourceTypes = resourceTypes;
        }


        @Override
        public PropertyType<Set<QualifiedName>> propertyType()
        {
            return propertyType;
        }


        @Override
        public Set<QualifiedName> value()
        {
            // Returns a read-only view rather than a copy, so callers cannot add types, but the
            // view still reflects the underlying set.
            return Collections.unmodifiableSet(resourceTypes);
        }


        @Override
        public QualifiedName qualifiedName()
        {
            return QUALIFIED_NAME;
        }


        /**
         * Writes each resource type as an empty element.
         */
        @Override
        public Serializer<Property<Set<QualifiedName>>> serializer()
        {
            return new Serializer<Property<Set<QualifiedName>>>()
            {
                @Override
                public void serializeChildren(ChildWriter childWriter, SerializerContext serializerContext) throws IOException, SerializerException
                {
                    // HashSet iteration order is unspecified, so the elements may be written in a
                    // different order from the one in which they were read.
                    for (QualifiedName resourceType : resourceTypes)
                    {
                        // Each type becomes an element with its own name and no content; the name
                        // collection, for example, is written as an empty collection element.
                        childWriter.write(new XmlElement<Object>()
                        {
                            @Override
                            public QualifiedName qualifiedName()
                            {
                                return resourceType;
                            }


                            @Override
                            public Serializer<Object> serializer()
                            {
                                return new Serializer<Object>()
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
                        }, serializerContext);
                    }
                }


                @Override
                public void serializeAttributes(AttributeWriter attributeWriter, SerializerContext serializerContext)
                {
                }
            };
        }
    }
}
