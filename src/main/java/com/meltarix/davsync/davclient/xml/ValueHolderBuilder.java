/*
 * Keeps a value that its delegate builder replaces on each update. get puts the delegate's first
 * value into a private Holder, and every update passes the held value to the delegate and stores
 * the result back in that same Holder. finish then unwraps the Holder and lets the delegate finish
 * the value. Between get and finish the parser only ever sees the Holder, so every update and
 * finish must receive the object that get returned. Serialization works on real values and goes
 * straight to the delegate.
 */
package com.meltarix.davsync.davclient.xml;

import java.io.IOException;

import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.QualifiedName;
import org.dmfs.xmlobjects.builder.AbstractObjectBuilder;
import org.dmfs.xmlobjects.builder.IObjectBuilder;
import org.dmfs.xmlobjects.pull.ParserContext;
import org.dmfs.xmlobjects.pull.XmlObjectPullParserException;
import org.dmfs.xmlobjects.serializer.SerializerContext;
import org.dmfs.xmlobjects.serializer.SerializerException;
import org.dmfs.xmlobjects.serializer.XmlObjectSerializer;

/**
 * Runs a builder that returns a new value from each update (like {@link com.meltarix.davsync.davclient.model.builder.PropStatBuilder})
 * on xmlobjects 0.4.2, whose pull parser keeps the object {@code get} returned for an element and hands that same object
 * to every later update, dropping what the updates returned. While the element is read, the parser holds a holder of
 * the latest value; {@code finish} returns the value itself, so the parent and the caller of a pull get the real value.
 */
public final class ValueHolderBuilder<T> extends AbstractObjectBuilder<T>
{
    /**
     * The builder that does the real work; it is only ever given unwrapped values, never a Holder.
     */
    private final IObjectBuilder<T> delegate;


    public ValueHolderBuilder(IObjectBuilder<T> delegate)
    {
        this.delegate = delegate;
    }


    @SuppressWarnings("unchecked")
    @Override
    public T get(ElementDescriptor<T> descriptor, T recycle, ParserContext context) throws XmlObjectPullParserException
    {
        // The recycle object is not passed on, because during parsing it would be a Holder rather
        // than a value the delegate knows, so the delegate always starts fresh. The cast only
        // works because generics are erased: the Holder is typed as T but must never reach code
        // outside this class.
        return (T) new Holder<>(delegate.get(descriptor, null, context));
    }


    @Override
    public T update(ElementDescriptor<T> descriptor, T object, QualifiedName attribute, String value, ParserContext context)
        throws XmlObjectPullParserException
    {
        Holder<T> holder = holder(object);
        holder.value = delegate.update(descriptor, holder.value, attribute, value, context);
        // Returning the same Holder, not the delegate's result, keeps the parser's stored
        // reference valid; the new value lives inside it.
        return object;
    }


    @Override
    public T update(ElementDescriptor<T> descriptor, T object, String text, ParserContext context) throws XmlObjectPullParserException
    {
        Holder<T> holder = holder(object);
        holder.value = delegate.update(descriptor, holder.value, text, context);
        return object;
    }


    @Override
    public <V> T update(ElementDescriptor<T> descriptor, T object, ElementDescriptor<V> childDescriptor, V child, ParserContext context)
        throws XmlObjectPullParserException
    {
        Holder<T> holder = holder(object);
        holder.value = delegate.update(descriptor, holder.value, childDescriptor, child, context);
        return object;
    }


    @Override
    public <V> T update(ElementDescriptor<T> descriptor, T object, QualifiedName anonymousChildName, IObjectBuilder<V> anonymousChildBuilder,
        V anonymousChild, ParserContext context) throws XmlObjectPullParserException
    {
        Holder<T> holder = holder(object);
        holder.value = delegate.update(descriptor, holder.value, anonymousChildName, anonymousChildBuilder, anonymousChild, context);
        return object;
    }


    @Override
    public T finish(ElementDescriptor<T> descriptor, T object, ParserContext context) throws XmlObjectPullParserException
    {
        // The one place the Holder is opened for good: parents and the caller of a pull get the
        // delegate's finished value, never the Holder.
        return delegate.finish(descriptor, holder(object).value, context);
    }


    @Override
    public void writeAttributes(ElementDescriptor<T> descriptor, T object, XmlObjectSerializer.IXmlAttributeWriter attributeWriter,
        SerializerContext context) throws SerializerException, IOException
    {
        delegate.writeAttributes(descriptor, object, attributeWriter, context);
    }


    @Override
    public void writeChildren(ElementDescriptor<T> descriptor, T object, XmlObjectSerializer.IXmlChildWriter childWriter, SerializerContext context)
        throws SerializerException, IOException
    {
        delegate.writeChildren(descriptor, object, childWriter, context);
    }


    @SuppressWarnings("unchecked")
    private static <T> Holder<T> holder(T object)
    {
        // The cast goes through Object because Holder<T> and T are unrelated types. An object that
        // did not come from get fails here with a ClassCastException.
        return (Holder<T>) (Object) object;
    }


    private static final class Holder<T>
    {
        /**
         * Rewritten by each update while the Holder object itself stays the same.
         */
        private T value;


        private Holder(T value)
        {
            this.value = value;
        }
    }
}
