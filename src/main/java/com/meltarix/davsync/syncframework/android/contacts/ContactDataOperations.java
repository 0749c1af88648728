/*
 * Turns the data rows of one raw contact into tree operations. Each call of iterator() reads the
 * raw contact's _id and queries the backend's data view for rows with that raw_contact_id. Each
 * row is then mapped to a PutRowOperation keyed by the Data class and the row's _id. The rows are
 * read with the projection below, so only those columns ever reach the tree.
 */
package com.meltarix.davsync.syncframework.android.contacts;

import android.provider.ContactsContract;

import com.meltarix.davsync.syncframework.android.PutRowOperation;
import com.meltarix.davsync.syncframework.android.addressbook.backend.ContactsBackend;
import com.meltarix.davsync.syncframework.contracts.contacts.Contact;
import com.meltarix.davsync.syncframework.defaults.StringId;
import com.meltarix.davsync.syncframework.model.TreeOperation;

import java.util.Iterator;

import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.android.contentpal.predicates.In;
import org.dmfs.android.contentpal.projections.MultiProjection;
import org.dmfs.android.contentpal.rowsets.QueryRowSet;
import org.dmfs.iterables.SingletonIterable;
import org.dmfs.jems.iterable.decorators.Mapped;

/**
 * The operations that put each data row of a raw contact (its names, numbers, addresses ...) as a child of the
 * contact. The photo itself ({@code data15}) is read through {@link ContactsBackend#assetFileDescriptor}, not here.
 */
final class ContactDataOperations implements Iterable<TreeOperation<Contact>>
{
    /**
     * data15 and any column not named here are never read, so they never appear in a child's
     * values.
     */
    private static final Projection<ContactsContract.Data> PROJECTION = new MultiProjection<>(
            "_id", "mimetype", "is_primary", "is_super_primary", "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8",
            "data9", "data10", "data11", "data12", "data13", "data14");

    private final ContactsBackend contactsBackend;
    private final RowSnapshot<ContactsContract.RawContacts> rawContact;


    ContactDataOperations(ContactsBackend contactsBackend, RowSnapshot<ContactsContract.RawContacts> rawContact)
    {
        this.contactsBackend = contactsBackend;
        this.rawContact = rawContact;
    }


    @Override
    public Iterator<TreeOperation<Contact>> iterator()
    {
        // The raw contact snapshot must hold _id; value() requires it.
        String rawContactId = rawContact.values().data("_id", id -> id).value();
        // Every call runs a new query, so two iterations can see different rows if the provider
        // changed in between.
        return new Mapped<RowSnapshot<ContactsContract.Data>, TreeOperation<Contact>>(
                row -> new PutRowOperation<>(new StringId<>(ContactsContract.Data.class, row.values().data("_id", id -> id).value()), PROJECTION, row),
                new QueryRowSet<>(contactsBackend.data(), PROJECTION, new In<>("raw_contact_id", new SingletonIterable<>(rawContactId))))
                .iterator();
    }
}
