package com.meltarix.davsync.davclient.model.webdav;

/**
 * The type of a {@code multistatus} element. Its responses are read one by one (see {@link SyncMultistatusReader}), so
 * the element itself carries no value.
 */
public interface Multistatus
{
}
