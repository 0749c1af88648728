/*
 * Wraps another PropStat and replaces its status while passing prop through. For example, wrapping
 * EmptyPropStat.INSTANCE with a 200 status reports 200 with no properties.
 */
package com.meltarix.davsync.davclient.model.webdav;

import org.dmfs.httpessentials.HttpStatus;

/**
 * A {@link PropStat} decorator that sets the status.
 */
public final class StatusPropStat implements PropStat
{
    private final HttpStatus status;
    private final PropStat delegate;


    public StatusPropStat(HttpStatus status, PropStat delegate)
    {
        this.status = status;
        this.delegate = delegate;
    }


    @Override
    public HttpStatus status()
    {
        return status;
    }


    @Override
    public ValueProp prop()
    {
        return delegate.prop();
    }
}
