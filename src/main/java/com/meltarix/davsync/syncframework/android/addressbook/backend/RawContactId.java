package com.meltarix.davsync.syncframework.android.addressbook.backend;

import android.provider.ContactsContract;

import com.meltarix.davsync.syncframework.contracts.contacts.Contact;
import com.meltarix.davsync.syncframework.defaults.StringId;
import com.meltarix.davsync.syncframework.defaults.UriId;
import com.meltarix.davsync.syncframework.model.Id;

import java.net.URI;

import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.jems.single.combined.Backed;
import org.dmfs.jems.single.decorators.DelegatingSingle;

/**
 * A single that holds a contact id from the contacts backend.
 * The source id is used if present, otherwise the id stored in sync2.
 */
public final class RawContactId extends DelegatingSingle<Id<Contact>>
{
    /**
     * Create a contact id from a raw contact row.
     *
     * @param rawContact
     *         the raw contact row snapshot
     */
    public RawContactId(RowSnapshot<ContactsContract.RawContacts> rawContact)
    {
        // Falls back to "sync2" only when "sourceid" is absent; the fallback calls value(), so a
        // row with neither column set fails here instead of yielding an id.
        super(new Backed<>(rawContact.values().data("sourceid", sourceId -> new UriId<>(Contact.TYPE, URI.create(sourceId))),
                () -> rawContact.values().data("sync2", sync2-> new StringId<>(Contact.TYPE, sync2)).value()));
    }
}
