/*
 * Lists raw contact rows from the backend's RawContacts view, each read with only the _id,
 * sourceid and sync2 columns.
 */
package com.meltarix.davsync.syncframework.android.addressbook.backend;

import android.provider.ContactsContract;

import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.android.contentpal.predicates.AnyOf;
import org.dmfs.android.contentpal.projections.MultiProjection;
import org.dmfs.android.contentpal.rowsets.QueryRowSet;
import org.dmfs.iterables.decorators.DelegatingIterable;

/**
 * A collection of all contact ids.
 */
public final class RawContactIds extends DelegatingIterable<RowSnapshot<ContactsContract.RawContacts>>
{
    public RawContactIds(ContactsBackend contactsBackend)
    {
        // sourceid and sync2 are the columns RawContactId reads to build a contact id, so these
        // snapshots can be passed to it.
        super(new QueryRowSet<>(contactsBackend.rawContacts(), new MultiProjection<>("_id", "sourceid", "sync2"), new AnyOf<>()));
    }
}
