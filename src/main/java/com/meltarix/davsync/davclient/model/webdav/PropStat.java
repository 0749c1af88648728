package com.meltarix.davsync.davclient.model.webdav;

import org.dmfs.httpessentials.HttpStatus;

/**
 * A {@code propstat} element: properties that share one status.
 */
public interface PropStat
{
    /**
     * The status of the properties, {@link HttpStatus#NONE} if none has been read yet.
     */
    HttpStatus status();

    /**
     * The properties.
     */
    ValueProp prop();
}
