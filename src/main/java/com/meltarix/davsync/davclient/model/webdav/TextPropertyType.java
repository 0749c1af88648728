/*
 * Describes a property whose value is plain text, and registers a parser for its element under
 * prop when it is constructed. While such an element is read, TextPropertyBuilder starts from an
 * empty value, appends each piece of text it receives and trims the result when the element ends.
 * The result is a TextProperty of this type.
 */
package com.meltarix.davsync.davclient.model.webdav;

import com.meltarix.davsync.davclient.WebDav;

import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.QualifiedName;
import org.dmfs.xmlobjects.builder.AbstractObjectBuilder;
import org.dmfs.xmlobjects.pull.ParserContext;

/**
 * The type of a property with a text value. Creating one registers its element as a child of {@code prop}, so a
 * {@code prop} element read afterwards holds its value as a {@link TextProperty}.
 */
public final class TextPropertyType implements PropertyType<String>
{
    private final QualifiedName qualifiedName;


    public TextPropertyType(QualifiedName qualifiedName)
    {
        this.qualifiedName = qualifiedName;
        // Registration happens here, so a property of this name is recognized only in prop
        // elements that are parsed after this constructor has run.
        ElementDescriptor.registerWithParents(qualifiedName, new TextPropertyBuilder(this), WebDav.PROP);
    }


    @Override
    public QualifiedName qualifiedName()
    {
        return qualifiedName;
    }


    @Override
    public String toString()
    {
        return qualifiedName.toString();
    }


    /**
     * Collects the text of the element; surrounding white space is dropped.
     */
    private static final class TextPropertyBuilder extends AbstractObjectBuilder<Property<String>>
    {
        private final PropertyType<String> propertyType;


        private TextPropertyBuilder(PropertyType<String> propertyType)
        {
            this.propertyType = propertyType;
        }


        @Override
        public Property<String> get(ElementDescriptor<Property<String>> descriptor, Property<String> recycle, ParserContext context)
        {
            return new TextProperty(propertyType, "");
        }


        @Override
        public Property<String> update(ElementDescriptor<Property<String>> descriptor, Property<String> own, String text, ParserContext context)
        {
            // Text may arrive in several pieces, which are concatenated: " ab" followed by "c "
            // gives " abc ".
            return new TextProperty(propertyType, own.value() + text);
        }


        @Override
        public Property<String> finish(ElementDescriptor<Property<String>> descriptor, Property<String> own, ParserContext context)
        {
            // Trimming only at the end keeps white space that falls between pieces; " abc "
            // becomes "abc", and an element without any text ends as the empty string that get
            // started with.
            return new TextProperty(propertyType, own.value().trim());
        }
    }
}
