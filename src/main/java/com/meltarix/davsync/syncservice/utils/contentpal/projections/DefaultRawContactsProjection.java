/*
 * Fixed column list for ContentPal queries on ContactsContract.RawContacts.
 */
package com.meltarix.davsync.syncservice.utils.contentpal.projections;

import android.provider.ContactsContract;

import org.dmfs.android.contentpal.Projection;

/**
 * The raw contact columns the sync reads: the row id, the server's id ({@code sourceid}), the etag ({@code sync1}), the
 * id chosen before the server knew the contact ({@code sync2}), the state flags and the version.
 */
public final class DefaultRawContactsProjection implements Projection<ContactsContract.RawContacts>
{
    @Override
    public String[] columns()
    {
        // A new array on each call, so a caller that changes it cannot alter later queries; this
        // order is the column order of the resulting cursor.
        return new String[] { "_id", "sourceid", "sync1", "sync2", "dirty", "deleted", "version" };
    }
}
