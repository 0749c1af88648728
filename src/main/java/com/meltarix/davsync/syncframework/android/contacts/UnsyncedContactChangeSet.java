/*
 * Sends a contact that is new to the server, under an id that stays the same across retries. The
 * constructor takes the id from sync2 or makes a random one. treeTransformation() enqueues storing
 * a newly made id in sync2, then returns the operations for the contact's data rows. The id is
 * stored only when the queue is executed, so a run that stops before that makes a fresh id next
 * time.
 */
package com.meltarix.davsync.syncframework.android.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.meltarix.davsync.syncframework.android.addressbook.backend.ContactsBackend;
import com.meltarix.davsync.syncframework.contracts.contacts.Contact;
import com.meltarix.davsync.syncframework.defaults.StringId;
import com.meltarix.davsync.syncframework.model.ChangeSet;
import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.TreeTransformation;

import java.util.UUID;

import org.dmfs.android.contentpal.Operation;
import org.dmfs.android.contentpal.OperationsQueue;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.iterables.SingletonIterable;
import org.dmfs.jems.single.combined.Backed;

/**
 * The change set of a contact the server doesn't know yet (no {@code sourceid}). Its id is the one stored in
 * {@code sync2} by an earlier try, or a new one, which is stored there, so a retry creates the same resource (see
 * {@link com.meltarix.davsync.syncframework.android.addressbook.backend.RawContactId}).
 */
public final class UnsyncedContactChangeSet implements ChangeSet<Contact>
{
    private final RowSnapshot<ContactsContract.RawContacts> rawContact;
    private final ContactsBackend contactsBackend;
    private final OperationsQueue queue;
    /**
     * Fixed at construction, so id() and the value stored in sync2 always match.
     */
    private final Id<Contact> id;


    public UnsyncedContactChangeSet(RowSnapshot<ContactsContract.RawContacts> rawContact, ContactsBackend contactsBackend, OperationsQueue queue)
    {
        this.rawContact = rawContact;
        this.contactsBackend = contactsBackend;
        this.queue = queue;
        // Example: with sync2 absent, a name of the form uuid.vcf is made; with sync2 set to
        // x.vcf, the id is x.vcf exactly as stored, with no suffix added.
        this.id = new Backed<Id<Contact>>(rawContact.values().data("sync2", sync2 -> new StringId<>(Contact.TYPE, sync2)),
                () -> new StringId<>(Contact.TYPE, UUID.randomUUID() + ".vcf")).value();
    }


    @Override
    public Id<Contact> id()
    {
        return id;
    }


    @Override
    public TreeTransformation<Contact> treeTransformation()
    {
        // Only a newly made id is stored; when sync2 is present it already holds the id.
        if (!rawContact.values().data("sync2", sync2 -> sync2).isPresent())
        {
            queue.enqueue(new SingletonIterable<Operation<ContactsContract.RawContacts>>(
                    () -> ContentProviderOperation.newUpdate(rawContact.uri()).withValue("sync2", id.value())));
        }
        // The data rows are returned whether or not an id was enqueued.
        return new TreeTransformation.DelegatingTreeTransformation<>(new ContactDataOperations(contactsBackend, rawContact).iterator());
    }
}
