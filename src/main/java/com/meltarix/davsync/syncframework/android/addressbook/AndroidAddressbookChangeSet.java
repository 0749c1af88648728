/*
 * Turns the locally changed raw contacts of the Android address book into sync operations for the
 * addressbook tree identified by Addressbook.ID. Each row of the Dirty row set over the backend's
 * raw contacts, read with DefaultRawContactsProjection, is mapped through a Switch whose cases are
 * tested in order, and the first match supplies that row's operation. Deleted rows become either a
 * local-only removal or a server delete, rows without a sourceid become new contacts, rows with
 * the dirty flag become modifications, and all others yield a no-op. Every local write goes to the
 * one shared OperationsQueue.
 */
package com.meltarix.davsync.syncframework.android.addressbook;

import com.meltarix.davsync.syncframework.android.addressbook.backend.ContactsBackend;
import com.meltarix.davsync.syncframework.android.contacts.ModifiedContactChangeSet;
import com.meltarix.davsync.syncframework.android.contacts.UnsyncedContactChangeSet;
import com.meltarix.davsync.syncframework.contracts.contacts.Addressbook;
import com.meltarix.davsync.syncframework.contracts.contacts.Contact;
import com.meltarix.davsync.syncframework.defaults.ApplyChangeSetOperation;
import com.meltarix.davsync.syncframework.defaults.Case;
import com.meltarix.davsync.syncframework.defaults.Default;
import com.meltarix.davsync.syncframework.defaults.DelegatingChangeSet;
import com.meltarix.davsync.syncframework.defaults.DeleteSubDirectoryOperation;
import com.meltarix.davsync.syncframework.defaults.NoOpProcedure;
import com.meltarix.davsync.syncframework.defaults.NoOpTreeOperation;
import com.meltarix.davsync.syncframework.defaults.Switch;
import com.meltarix.davsync.syncframework.defaults.Throw;
import com.meltarix.davsync.syncframework.defaults.UriId;
import com.meltarix.davsync.syncframework.model.OnCommitCallback;
import com.meltarix.davsync.syncframework.model.TreeTransformation;
import com.meltarix.davsync.syncservice.utils.contentpal.projections.DefaultRawContactsProjection;

import java.net.URI;

import org.dmfs.android.contactspal.rowsets.Dirty;
import org.dmfs.android.contentpal.OperationsQueue;
import org.dmfs.android.contentpal.operations.Delete;
import org.dmfs.iterables.SingletonIterable;
import org.dmfs.jems.iterator.decorators.Mapped;

public final class AndroidAddressbookChangeSet extends DelegatingChangeSet<Addressbook>
{
    /**
     * The backend supplies the raw contact rows and is handed on to the contact change sets; the
     * queue collects the local writes made by the cases below.
     */
    public AndroidAddressbookChangeSet(ContactsBackend contactsBackend, OperationsQueue queue)
    {
        // The "deleted" and "dirty" columns are parsed as integers, and any nonzero value counts
        // as set. Case order matters: the server-delete case reads the sourceid value without
        // checking it, so it relies on the case before it having taken deleted rows that lack one,
        // and a row without a sourceid goes to UnsyncedContactChangeSet even when its dirty flag
        // is set.
        super(() -> Addressbook.ID,
                () -> new TreeTransformation.DelegatingTreeTransformation<>(
                        new Mapped<>(
                                new Switch<>(
                                        // deleted contacts that were never synced up needn't be propagated to the server
                                        new Case<>(snapshot -> snapshot.values().data("deleted", Integer::parseInt).value() != 0 && !snapshot.values().data("sourceid", id -> id).isPresent(), snapshot -> {
                                            // The removal is queued while this case runs for the
                                            // row, so the row is dropped locally without waiting
                                            // for a commit.
                                            try
                                            {
                                                queue.enqueue(new SingletonIterable<>(new Delete<>(snapshot)));
                                            }
                                            catch (Exception e)
                                            {
                                                // A queueing failure is rethrown unchecked with its
                                                // cause, so it propagates out of the iteration
                                                // instead of the row being skipped.
                                                throw new RuntimeException("Unable to enqueue removal of local contact", e);
                                            }
                                            // Nothing is sent to the server for a row the server
                                            // never knew about.
                                            return new NoOpTreeOperation<>();
                                        }),

                                        // deleted contacts that have been synced are deleted on the server, the local row is removed on commit
                                        new Case<>(snapshot -> snapshot.values().data("deleted", Integer::parseInt).value() != 0,
                                                snapshot -> new DeleteSubDirectoryOperation<>(new UriId<>(Contact.TYPE, URI.create(snapshot.values().data("sourceid", id -> id).value())),
                                                        new OnCommitCallback.OnCommit((i, s) -> queue.enqueue(new SingletonIterable<>(new Delete<>(snapshot))), new Throw()))),

                                        // all new contacts without sync information are considered to be -newly added-
                                        new Case<>(snapshot -> !snapshot.values().data("sourceid", id -> id).isPresent(),
                                                snapshot -> new ApplyChangeSetOperation<>(new UnsyncedContactChangeSet(snapshot, contactsBackend, queue), new NoOpProcedure())),

                                        // all new dirty contacts are considered to be -modified-
                                        new Case<>(snapshot -> snapshot.values().data("dirty", Integer::parseInt).value() != 0,
                                                snapshot -> new ApplyChangeSetOperation<>(new ModifiedContactChangeSet(snapshot, contactsBackend, queue), new NoOpProcedure())),

                                        // and everything else is unchanged
                                        new Default<>(new NoOpTreeOperation<>())),
                                new Dirty<>(contactsBackend.rawContacts(), new DefaultRawContactsProjection()).iterator())));
    }
}
