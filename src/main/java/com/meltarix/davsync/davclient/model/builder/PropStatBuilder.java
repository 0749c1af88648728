/*
 * Builds a propstat value step by step from immutable wrappers. get starts with the shared
 * EmptyPropStat, and update wraps the current value in a new object for each status or prop child.
 * finish then rejects a propstat that has no children or no status.
 */
package com.meltarix.davsync.davclient.model.builder;

import com.meltarix.davsync.davclient.WebDav;
import com.meltarix.davsync.davclient.model.webdav.EmptyPropStat;
import com.meltarix.davsync.davclient.model.webdav.PropStat;
import com.meltarix.davsync.davclient.model.webdav.StatusPropStat;
import com.meltarix.davsync.davclient.model.webdav.ValueProp;
import com.meltarix.davsync.davclient.model.webdav.ValuePropPropStat;

import org.dmfs.httpessentials.HttpStatus;
import org.dmfs.xmlobjects.ElementDescriptor;
import org.dmfs.xmlobjects.builder.AbstractObjectBuilder;
import org.dmfs.xmlobjects.pull.ParserContext;
import org.dmfs.xmlobjects.pull.XmlObjectPullParserException;

public final class PropStatBuilder extends AbstractObjectBuilder<PropStat>
{
    @Override
    public PropStat get(ElementDescriptor<PropStat> elementDescriptor, PropStat propStat, ParserContext parserContext)
        throws XmlObjectPullParserException
    {
        // The shared empty instance is the starting point, and update never changes it in place.
        return EmptyPropStat.INSTANCE;
    }

    @Override
    public <V> PropStat update(ElementDescriptor<PropStat> elementDescriptor, PropStat own, ElementDescriptor<V> childDescriptor, V value,
        ParserContext parserContext) throws XmlObjectPullParserException
    {
        if (childDescriptor == WebDav.STATUS)
        {
            // A status other than NONE means an earlier status child has already wrapped own, so a
            // second status element is rejected.
            if (own.status() != HttpStatus.NONE)
            {
                throw new XmlObjectPullParserException("Duplicate status element in propstat");
            }
            else
            {
                return new StatusPropStat((HttpStatus) value, own);
            }
        }
        else if (childDescriptor == WebDav.PROP)
        {
            // No duplicate check here: each prop element wraps the current value again.
            return new ValuePropPropStat((ValueProp) value, own);
        }
        else
        {
            // Children other than status and prop leave the value unchanged.
            return own;
        }
    }

    @Override
    public PropStat finish(ElementDescriptor<PropStat> elementDescriptor, PropStat own, ParserContext parserContext)
        throws XmlObjectPullParserException
    {
        // Still the starting instance, so neither a status nor a prop child arrived.
        if (own instanceof EmptyPropStat)
        {
            throw new XmlObjectPullParserException("No child elements present.");
        }
        else if (own.status() == HttpStatus.NONE)
        {
            // For example, a propstat with only a prop child reaches here, because wrapping a prop
            // does not set a status.
            throw new XmlObjectPullParserException("No status element present.");
        }
        return own;
    }
}
