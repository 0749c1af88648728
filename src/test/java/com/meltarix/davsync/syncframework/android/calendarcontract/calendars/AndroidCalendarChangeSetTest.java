/*
 * Fills a registered calendar provider with seven events, then builds AndroidCalendarChangeSet for
 * calendar 1 through a SyncDecorator that marks calls as coming from the sync adapter. The change
 * set's tree transformation is replayed into a recording tree. That tree keeps every commit
 * callback in call order, so the test can fire them one by one afterwards and watch the content
 * operations each one queues. Operation URIs are compared without their query, which carries the
 * sync adapter's parameters.
 */
package com.meltarix.davsync.syncframework.android.calendarcontract.calendars;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;

import com.meltarix.davsync.syncframework.android.SyncDecorator;
import com.meltarix.davsync.syncframework.contracts.calendars.Calendar;
import com.meltarix.davsync.syncframework.contracts.calendars.Event;
import com.meltarix.davsync.syncframework.defaults.StringId;
import com.meltarix.davsync.syncframework.model.ChangeSet;
import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.OnCommitCallback;
import com.meltarix.davsync.syncframework.model.Tree;
import com.meltarix.davsync.syncframework.model.TreeOperation;
import com.meltarix.davsync.syncframework.model.TreeTransformation;
import com.meltarix.portal.testsupport.CalendarProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dmfs.android.contentpal.Operation;
import org.dmfs.android.contentpal.OperationsQueue;
import org.dmfs.android.contentpal.RowDataSnapshot;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.jems.function.Function;
import org.dmfs.jems.optional.Optional;
import org.dmfs.jems.optional.elementary.NullSafe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The calendar's change set, read from a calendar provider: new events are created (with "n/a" as etag), changed
 * synced events are sent whole without their deleted exceptions, deleted masters are deleted with their exceptions;
 * clean events and other calendars' events are left alone. The commit callbacks write the server's id and etag back or
 * remove the deleted rows, as the sync adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public final class AndroidCalendarChangeSetTest
{
    @Test
    public void operationsAndCommits() throws Exception
    {
        CalendarProvider provider = CalendarProvider.register();
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(CalendarContract.AUTHORITY);
        // _id, calendar_id, original_id, deleted, dirty, sync_data2, sync_data1, title
        event(provider, 1, 1, null, 0, 1, null, null, "new");
        // Event 2 is synced, with a server id and etag, and dirty. Event 3 is its deleted
        // exception, linked by original_id 2.
        event(provider, 2, 1, null, 0, 1, "s2.ics", "e2", "changed");
        event(provider, 3, 1, 2L, 1, 1, "s2.ics", "e2", "cancelled exception");
        // Event 4 is a deleted master. Its exception 5 is not dirty itself but goes along with it.
        event(provider, 4, 1, null, 1, 1, "s4.ics", "e4", "deleted master");
        event(provider, 5, 1, 4L, 1, 0, "s4.ics", "e4", "its exception");
        // Event 6 is not dirty and event 7 belongs to calendar 2, so neither shows up in the tree
        // calls.
        event(provider, 6, 1, null, 0, 0, "s6.ics", "e6", "clean");
        event(provider, 7, 2, null, 0, 1, null, null, "other calendar");

        List<Operation<?>> queued = new ArrayList<>();
        OperationsQueue queue = operations -> {
            for (Operation<?> operation : operations)
            {
                queued.add(operation);
            }
        };
        RecordingTree<Calendar> tree = new RecordingTree<>();

        // The calendar row's _sync_id becomes the change set's id.
        ChangeSet<Calendar> changeSet = new AndroidCalendarChangeSet(queue, new SyncDecorator(new Account("me@127.0.0.1", "com.meltarix.test"), client),
                calendar("1", "http://127.0.0.1/dav/calendar/"));
        assertEquals(new StringId<>(Calendar.TYPE, "http://127.0.0.1/dav/calendar/"), changeSet.id());
        TreeTransformation<Calendar> transformation = changeSet.treeTransformation();
        while (transformation.hasNext())
        {
            transformation.next().apply(tree);
        }

        // Event 1 has no server id, so it is applied under a generated id with "n/a" as etag,
        // while event 2 uses its own id and etag. Exception 3 makes no call of its own, and master
        // 4 is deleted by its server id.
        assertEquals(Arrays.asList("apply new n/a", "put 1 new", "apply s2.ics e2", "put 2 changed", "delete s4.ics"), tree.calls);

        // the new event got a UID at once
        assertEquals(1, queued.size());
        // The one operation queued during the transformation touches event 1, before any commit.
        assertEquals(Uri.parse("content://com.android.calendar/events/1"), withoutQuery(queued.get(0).contentOperationBuilder().build().getUri()));

        // committing the new event writes the server's id and etag
        tree.callbacks.get(0).onCommit(new StringId<>(Event.TYPE, "s1.ics"), "e1");
        assertEquals(2, queued.size());
        ContentProviderOperation meta = queued.get(1).contentOperationBuilder().build();
        assertEquals(Uri.parse("content://com.android.calendar/events/1"), withoutQuery(meta.getUri()));
        // Both query parameters come from the SyncDecorator's account.
        assertEquals("true", meta.getUri().getQueryParameter("caller_is_syncadapter"));
        assertEquals("me@127.0.0.1", meta.getUri().getQueryParameter("account_name"));

        // committing the changed event removes its cancelled exception and updates the master
        tree.callbacks.get(1).onCommit(new StringId<>(Event.TYPE, "s2.ics"), "e2b");
        assertEquals(4, queued.size());
        // Only the presence of both operations is checked, not their order.
        List<String> synced = Arrays.asList(describe(queued.get(2)), describe(queued.get(3)));
        assertTrue(synced.toString(), synced.contains("update content://com.android.calendar/events/2"));
        assertTrue(synced.toString(), synced.contains("delete content://com.android.calendar/events/3"));

        // committing the delete removes the master and its exception
        tree.callbacks.get(2).onCommit(null, null);
        assertEquals(6, queued.size());
        assertEquals(Arrays.asList("delete content://com.android.calendar/events/4", "delete content://com.android.calendar/events/5"),
                Arrays.asList(describe(queued.get(4)), describe(queued.get(5))));
    }


    /**
     * Inserts one event row. Here sync_data2 holds the server id and sync_data1 the etag, and
     * original_id is null for a master.
     */
    private static void event(CalendarProvider provider, long id, long calendarId, Long originalId, int deleted, int dirty, String syncId, String etag,
            String title)
    {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("calendar_id", calendarId);
        values.put("original_id", originalId);
        values.put("deleted", deleted);
        values.put("dirty", dirty);
        values.put("sync_data2", syncId);
        values.put("sync_data1", etag);
        values.put("title", title);
        provider.insert(CalendarContract.Events.CONTENT_URI, values);
    }


    private static String describe(Operation<?> operation)
    {
        ContentProviderOperation built = operation.contentOperationBuilder().build();
        return (built.isDelete() ? "delete " : built.isUpdate() ? "update " : "other ") + withoutQuery(built.getUri());
    }


    private static Uri withoutQuery(Uri uri)
    {
        // Drops all query parameters, such as caller_is_syncadapter and account_name, so URIs
        // compare by path alone.
        return uri.buildUpon().clearQuery().build();
    }


    /**
     * A calendar row backed by a map of _id and _sync_id, with its URI built from the _id.
     */
    private static RowSnapshot<CalendarContract.Calendars> calendar(String id, String syncId)
    {
        Map<String, String> values = new HashMap<>();
        values.put("_id", id);
        values.put("_sync_id", syncId);
        return new RowSnapshot<CalendarContract.Calendars>()
        {
            @Override
            public Uri uri()
            {
                return Uri.withAppendedPath(CalendarContract.Calendars.CONTENT_URI, id);
            }


            @Override
            public RowDataSnapshot<CalendarContract.Calendars> values()
            {
                return new RowDataSnapshot<CalendarContract.Calendars>()
                {
                    @Override
                    public <V> Optional<V> data(String key, Function<String, V> converter)
                    {
                        // A key that is not in the map, or a converter result of null, gives an
                        // absent value.
                        return new NullSafe<>(values.containsKey(key) ? converter.value(values.get(key)) : null);
                    }
                };
            }
        };
    }


    /**
     * Records calls as text and keeps every commit callback in the order given, for the test to
     * fire later.
     */
    private static final class RecordingTree<T> implements Tree<T>
    {
        private final List<String> calls = new ArrayList<>();
        private final List<OnCommitCallback> callbacks = new ArrayList<>();


        @Override
        public void delete(Id<?> child, OnCommitCallback onCommitCallback)
        {
            calls.add("delete " + child.value());
            callbacks.add(onCommitCallback);
        }


        @SuppressWarnings("unchecked")
        @Override
        public void apply(ChangeSet<?> child, Optional<String> etag, OnCommitCallback onCommitCallback)
        {
            String id = child.id().value();
            // An id ending in ".ics" and longer than 20 characters is recorded as "new", while
            // short server ids such as "s2.ics" stay as they are. The etag is read with value(),
            // and each apply here is given one.
            calls.add("apply " + (id.endsWith(".ics") && id.length() > 20 ? "new" : id) + " " + etag.value());
            callbacks.add(onCommitCallback);
            // The child's operations run against this tree, so an event's put follows its apply.
            TreeTransformation<?> transformation = child.treeTransformation();
            while (transformation.hasNext())
            {
                ((TreeOperation<T>) transformation.next()).apply(this);
            }
        }


        @Override
        public void put(Id<?> child, Map<String, String> values)
        {
            // Puts are recorded by id and title.
            calls.add("put " + child.value() + " " + values.get("title"));
        }
    }
}
