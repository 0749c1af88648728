/*
 * Runs AndroidAddressbookChangeSet over a fake ContactsBackend whose views serve fixed cursors.
 * Its tree transformation is driven into a tree that records every call as a string, and the
 * content operations it queues are collected. Tree calls show what goes to the server, and queued
 * operations show what changes locally. Most local operations are queued while the transformation
 * runs, but one is queued only when the test fires the delete's commit callback. Apply calls
 * recurse into the child change set, so each contact's data puts follow its apply.
 */
package com.meltarix.davsync.syncframework.android.addressbook;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.meltarix.davsync.syncframework.android.addressbook.backend.ContactsBackend;
import com.meltarix.davsync.syncframework.contracts.contacts.Addressbook;
import com.meltarix.davsync.syncframework.model.ChangeSet;
import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.OnCommitCallback;
import com.meltarix.davsync.syncframework.model.Tree;
import com.meltarix.davsync.syncframework.model.TreeOperation;
import com.meltarix.davsync.syncframework.model.TreeTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.dmfs.android.contentpal.Operation;
import org.dmfs.android.contentpal.OperationsQueue;
import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.View;
import org.dmfs.jems.optional.Optional;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The address book's change set picks one operation per dirty raw contact: nothing on the server for a contact deleted
 * before it was ever synced (its row goes at once), a delete for a synced deleted one (the row goes when the server took it), the upload of a new contact
 * under an id kept in sync2, and the upload of a changed one under its source id; each upload carries the contact's
 * data rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public final class AndroidAddressbookChangeSetTest
{
    /**
     * In the rows below, sourceid holds the server href of a synced contact and sync2 the kept id
     * of a new one.
     */
    private static final String[] RAW_CONTACT_COLUMNS = { "_id", "sourceid", "sync1", "sync2", "dirty", "deleted", "version" };


    @Test
    public void oneOperationPerDirtyRawContact()
    {
        MatrixCursor rawContacts = new MatrixCursor(RAW_CONTACT_COLUMNS);
        // Contact 1 is deleted but was never synced (no sourceid), so its row is dropped locally
        // without any server call.
        rawContacts.addRow(new Object[] { 1, null, null, null, 1, 1, 3 });
        // Contact 2 is deleted and synced, so it becomes a server delete by its href.
        rawContacts.addRow(new Object[] { 2, "http://127.0.0.1/dav/ab/two.vcf", "e2", null, 1, 1, 3 });
        // Contact 3 is new and not deleted, so it is uploaded under a fresh id.
        rawContacts.addRow(new Object[] { 3, null, null, null, 1, 0, 1 });
        // Contact 4 is synced and changed, so it is uploaded under its href.
        rawContacts.addRow(new Object[] { 4, "http://127.0.0.1/dav/ab/four.vcf", "e4", null, 1, 0, 7 });
        // Data rows tie to contacts 3 and 4 by raw_contact_id; the deleted contacts have none.
        MatrixCursor data = new MatrixCursor(new String[] { "_id", "raw_contact_id", "mimetype", "data1" });
        data.addRow(new Object[] { 30, 3, "vnd.android.cursor.item/email_v2", "three@127.0.0.1" });
        data.addRow(new Object[] { 40, 4, "vnd.android.cursor.item/email_v2", "four@127.0.0.1" });

        List<Operation<?>> queued = new ArrayList<>();
        // Collects operations in the order they are queued, so the indexes below follow the order
        // the change set used.
        OperationsQueue queue = operations -> {
            for (Operation<?> operation : operations)
            {
                queued.add(operation);
            }
        };
        RecordingTree<Addressbook> tree = new RecordingTree<>();

        ChangeSet<Addressbook> changeSet = new AndroidAddressbookChangeSet(new FakeBackend(rawContacts, data), queue);
        assertEquals(Addressbook.ID, changeSet.id());
        TreeTransformation<Addressbook> transformation = changeSet.treeTransformation();
        // Applying every operation to the recording tree runs the whole transformation, and local
        // operations get queued along the way.
        while (transformation.hasNext())
        {
            transformation.next().apply(tree);
        }

        // contact 1 was never synced: nothing on the server; contact 2 is deleted on the server
        assertEquals(Arrays.asList("delete http://127.0.0.1/dav/ab/two.vcf", "apply new", "put 30 three@127.0.0.1",
                "apply http://127.0.0.1/dav/ab/four.vcf", "put 40 four@127.0.0.1"),
                tree.calls);
        // No apply carried an etag, not even the one for synced contact 4.
        assertFalse(tree.etagPresent);

        // contact 1's row goes, the new contact's id is kept in sync2, the changed contact's dirty flag is cleared unless
        // it changed again
        assertEquals(3, queued.size());
        ContentProviderOperation dropUnsynced = queued.get(0).contentOperationBuilder().build();
        assertTrue(dropUnsynced.isDelete());
        assertEquals(Uri.parse("content://com.android.contacts/raw_contacts/1"), dropUnsynced.getUri());
        ContentProviderOperation keepId = queued.get(1).contentOperationBuilder().build();
        assertEquals(Uri.parse("content://com.android.contacts/raw_contacts/3"), keepId.getUri());
        assertTrue(keepId.isUpdate());
        ContentProviderOperation clearDirty = queued.get(2).contentOperationBuilder().build();
        assertEquals(Uri.parse("content://com.android.contacts/raw_contacts/4"), clearDirty.getUri());

        // the deleted contact's row goes once the server took the delete
        tree.deleteCallback.onCommit(null, null);
        assertEquals(4, queued.size());
        ContentProviderOperation delete = queued.get(3).contentOperationBuilder().build();
        assertTrue(delete.isDelete());
        assertEquals(Uri.parse("content://com.android.contacts/raw_contacts/2"), delete.getUri());
    }


    /**
     * Records tree calls as text. Only the last delete callback is kept, which is enough because
     * there is exactly one delete.
     */
    private static final class RecordingTree<T> implements Tree<T>
    {
        private final List<String> calls = new ArrayList<>();
        private OnCommitCallback deleteCallback;
        private boolean etagPresent;


        @Override
        public void delete(Id<?> child, OnCommitCallback onCommitCallback)
        {
            calls.add("delete " + child.value());
            deleteCallback = onCommitCallback;
        }


        @SuppressWarnings("unchecked")
        @Override
        public void apply(ChangeSet<?> child, Optional<String> etag, OnCommitCallback onCommitCallback)
        {
            String id = child.id().value();
            // An id ending in ".vcf" without an "http" prefix is recorded as "new", so the
            // expected list need not know the generated id. Server hrefs are recorded as they are.
            calls.add("apply " + (id.endsWith(".vcf") && !id.startsWith("http") ? "new" : id));
            // The |= keeps the flag set once any apply has had an etag.
            etagPresent |= etag.isPresent();
            TreeTransformation<?> transformation = child.treeTransformation();
            // The child's operations are applied to this same tree, so its puts land in calls
            // right after its apply. The cast is unchecked because the child's type parameter is
            // unknown here.
            while (transformation.hasNext())
            {
                ((TreeOperation<T>) transformation.next()).apply(this);
            }
        }


        @Override
        public void put(Id<?> child, Map<String, String> values)
        {
            // Each put is recorded by its id and data1, which holds the email in these rows.
            calls.add("put " + child.value() + " " + values.get("data1"));
        }
    }


    /**
     * Serves the two cursors. Groups and file descriptors throw, so touching them fails the test,
     * and the sync token is always null.
     */
    private static final class FakeBackend implements ContactsBackend
    {
        private final Cursor rawContacts;
        private final Cursor data;


        private FakeBackend(Cursor rawContacts, Cursor data)
        {
            this.rawContacts = rawContacts;
            this.data = data;
        }


        @Override
        public View<ContactsContract.RawContacts> rawContacts()
        {
            return new CursorView<>(ContactsContract.RawContacts.CONTENT_URI, rawContacts);
        }


        @Override
        public View<ContactsContract.Groups> groups()
        {
            throw new UnsupportedOperationException();
        }


        @Override
        public View<ContactsContract.Data> data()
        {
            return new CursorView<>(ContactsContract.Data.CONTENT_URI, data);
        }


        @Override
        public String syncToken()
        {
            return null;
        }


        @Override
        public void updateSyncToken(String token)
        {
        }


        @Override
        public AssetFileDescriptor assetFileDescriptor(Uri uri)
        {
            throw new UnsupportedOperationException();
        }
    }


    /**
     * A view on fixed rows. The raw contacts are all dirty, so the predicate is not checked; data rows are picked by
     * the raw contact id the predicate names.
     */
    private static final class CursorView<T> implements View<T>
    {
        private final Uri uri;
        private final Cursor cursor;


        private CursorView(Uri uri, Cursor cursor)
        {
            this.uri = uri;
            this.cursor = cursor;
        }


        @Override
        public Uri uri()
        {
            return uri;
        }


        @Override
        public Cursor rows(Projection<T> projection, Predicate<T> predicate, String sorting)
        {
            // The raw contacts cursor lacks this column, so the index is -1 there and all its rows
            // pass.
            int rawContactColumn = cursor.getColumnIndex("raw_contact_id");
            // Projection and sort order are ignored, and every column is returned in the cursor's
            // own order.
            MatrixCursor result = new MatrixCursor(cursor.getColumnNames());
            // Rewinds first, since the same cursor is read once per query: once for contact 3's
            // data and once for contact 4's.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext())
            {
                // The id is compared as a string, so for contact 3 the argument "3" matches only
                // data row 30.
                if (rawContactColumn < 0 || predicate.arguments().contains(cursor.getString(rawContactColumn)))
                {
                    Object[] row = new Object[cursor.getColumnCount()];
                    for (int i = 0; i < row.length; i++)
                    {
                        // Copies each value as a string but keeps nulls, so an unsynced contact's
                        // sourceid stays null.
                        row[i] = cursor.isNull(i) ? null : cursor.getString(i);
                    }
                    result.addRow(row);
                }
            }
            return result;
        }
    }
}
