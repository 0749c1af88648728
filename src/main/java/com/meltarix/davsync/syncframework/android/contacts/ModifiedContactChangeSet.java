/*
 * Sends a changed contact that the server already holds. id() gives the id that RawContactId
 * derives from the row. treeTransformation() enqueues clearing the dirty flag, then returns the
 * operations for the contact's data rows. The enqueued update runs only when the queue is
 * executed.
 */
package com.meltarix.davsync.syncframework.android.contacts;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import com.meltarix.davsync.syncframework.android.addressbook.backend.ContactsBackend;
import com.meltarix.davsync.syncframework.android.addressbook.backend.RawContactId;
import com.meltarix.davsync.syncframework.contracts.contacts.Contact;
import com.meltarix.davsync.syncframework.model.ChangeSet;
import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.TreeTransformation;

import org.dmfs.android.contentpal.Operation;
import org.dmfs.android.contentpal.OperationsQueue;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.iterables.SingletonIterable;

/**
 * The change set of a contact the server knows that was changed locally. The contact is sent whole; the dirty flag is
 * cleared when the queue is executed, unless the contact was changed again since it was read (its version differs).
 */
public final class ModifiedContactChangeSet implements ChangeSet<Contact>
{
    private final RowSnapshot<ContactsContract.RawContacts> rawContact;
    private final ContactsBackend contactsBackend;
    private final OperationsQueue queue;


    public ModifiedContactChangeSet(RowSnapshot<ContactsContract.RawContacts> rawContact, ContactsBackend contactsBackend, OperationsQueue queue)
    {
        this.rawContact = rawContact;
        this.contactsBackend = contactsBackend;
        this.queue = queue;
    }


    @Override
    public Id<Contact> id()
    {
        return new RawContactId(rawContact).value();
    }


    @Override
    public TreeTransformation<Contact> treeTransformation()
    {
        // The version as it was when the snapshot was read; it guards the update below.
        String version = rawContact.values().data("version", v -> v).value();
        // Example: the contact is read with version 5. If it is edited before the queue runs, the
        // version becomes 6, the selection matches no row, dirty stays 1, and the contact is sent
        // again on the next sync.
        queue.enqueue(new SingletonIterable<Operation<ContactsContract.RawContacts>>(
                () -> ContentProviderOperation.newUpdate(rawContact.uri())
                        .withSelection("version = ?", new String[] { version })
                        .withValue("dirty", 0)));
        // Each call enqueues another update; the tree is built from the contact's data rows as
        // they are when iterated.
        return new TreeTransformation.DelegatingTreeTransformation<>(new ContactDataOperations(contactsBackend, rawContact).iterator());
    }
}
