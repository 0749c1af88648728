/*
 * Wraps another PropStat and replaces its prop while taking the status from the wrapped one.
 * Combined with StatusPropStat, this lets both parts of EmptyPropStat.INSTANCE be set
 * independently.
 */
package com.meltarix.davsync.davclient.model.webdav;

import org.dmfs.httpessentials.HttpStatus;

/**
 * A {@link PropStat} decorator that sets the properties.
 */
public final class ValuePropPropStat implements PropStat
{
    private final ValueProp prop;
    private final PropStat delegate;


    public ValuePropPropStat(ValueProp prop, PropStat delegate)
    {
        this.prop = prop;
        this.delegate = delegate;
    }


    @Override
    public HttpStatus status()
    {
        return delegate.status();
    }


    @Override
    public ValueProp prop()
    {
        return prop;
    }
}
