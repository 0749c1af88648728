/*
 * Turns a group of event rows the server doesn't have yet into one change set. The UID is fixed
 * once, when the change set is made, and id() derives the resource name from it.
 * treeTransformation() enqueues updates that store the UID in rows lacking one, then reads the
 * master and its exceptions as one tree child per row. The enqueued updates take effect only when
 * the queue is executed. The group must hold at least one row, because the master id is taken from
 * its first row.
 */
package com.meltarix.davsync.syncframework.android.calendarcontract.events;

import android.content.ContentProviderOperation;
import android.provider.CalendarContract;

import com.meltarix.davsync.syncframework.android.PutRowOperation;
import com.meltarix.davsync.syncframework.android.SyncDecorator;
import com.meltarix.davsync.syncframework.android.calendarcontract.events.projections.FullEventProjection;
import com.meltarix.davsync.syncframework.contracts.calendars.Event;
import com.meltarix.davsync.syncframework.defaults.IsDeleted;
import com.meltarix.davsync.syncframework.defaults.StringId;
import com.meltarix.davsync.syncframework.model.ChangeSet;
import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.TreeOperation;
import com.meltarix.davsync.syncframework.model.TreeTransformation;

import java.util.UUID;

import org.dmfs.android.calendarpal.views.Events;
import org.dmfs.android.contentpal.Operation;
import org.dmfs.android.contentpal.OperationsQueue;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.android.contentpal.predicates.AllOf;
import org.dmfs.android.contentpal.predicates.AnyOf;
import org.dmfs.android.contentpal.predicates.In;
import org.dmfs.android.contentpal.predicates.Not;
import org.dmfs.android.contentpal.rowsets.QueryRowSet;
import org.dmfs.iterables.SingletonIterable;
import org.dmfs.iterables.decorators.Sieved;
import org.dmfs.jems.iterable.decorators.Mapped;
import org.dmfs.jems.optional.adapters.First;
import org.dmfs.jems.optional.adapters.FirstPresent;
import org.dmfs.jems.single.combined.Backed;

/**
 * The change set of an event the server doesn't know yet: a group of dirty rows of one master event and its
 * exceptions. The event is sent with all its rows that are not deleted.
 */
public final class AndroidNewEventChangeSet implements ChangeSet<Event>
{
    private static final Projection<CalendarContract.Events> PROJECTION = new FullEventProjection();

    private final OperationsQueue queue;
    private final SyncDecorator viewFactory;
    /**
     * The dirty rows this change set was made for; only the first row is needed to find the
     * master.
     */
    private final Iterable<RowSnapshot<CalendarContract.Events>> group;
    /**
     * The UID of the event (RFC 5545), shared by the master and its exceptions: the one a row of the group holds or a
     * new one.
     */
    private final String uid;


    public AndroidNewEventChangeSet(OperationsQueue queue, SyncDecorator viewFactory, Iterable<RowSnapshot<CalendarContract.Events>> group)
    {
        this.queue = queue;
        this.viewFactory = viewFactory;
        this.group = group;
        // Computed once, so id() and the UID written to rows always agree. The first row whose
        // uid2445 column is not null supplies it; only if no row has one is a random UUID made.
        this.uid = new Backed<>(
                new FirstPresent<>(new Mapped<>(row -> row.values().data("uid2445", uid -> uid), group)),
                () -> UUID.randomUUID().toString()).value();
    }


    /**
     * The resource name the event is created with.
     */
    @Override
    public Id<Event> id()
    {
        // Example: a UID u gives the resource name u.ics, so a retry with the same stored UID
        // names the same resource.
        return new StringId<>(Event.TYPE, uid + ".ics");
    }


    @Override
    public TreeTransformation<Event> treeTransformation()
    {
        // rows without the UID get it, so a retry sends the same event
        queue.enqueue(new Mapped<RowSnapshot<CalendarContract.Events>, Operation<CalendarContract.Events>>(
                row -> () -> ContentProviderOperation.newUpdate(row.uri()).withValue("uid2445", uid),
                new Sieved<>(row -> !row.values().data("uid2445", uid -> uid).isPresent(), group)));

        // the master's id, exceptions refer to it in "original_id"
        String masterId = new FirstPresent<>(
                new First<>(group).value().values().data("original_id", id -> id),
                new First<>(group).value().values().data("_id", id -> id)).value();

        // If the first row is an exception, its original_id names the master; otherwise its own
        // _id does. The query then picks the master by _id and every exception that points to it
        // by original_id. Rows marked deleted are skipped, and everything is read through the sync
        // adapter view.
        Iterable<RowSnapshot<CalendarContract.Events>> rows = new QueryRowSet<>(
                viewFactory.synced(Events::new),
                PROJECTION,
                new AllOf<>(
                        new AnyOf<>(new In<>("_id", new SingletonIterable<>(masterId)), new In<>("original_id", new SingletonIterable<>(masterId))),
                        new Not<>(new IsDeleted())));

        // Each row becomes a leaf keyed by the Events class and its _id, so the master and each
        // exception stay separate children; every row must hold an _id, which value() requires.
        return new TreeTransformation.DelegatingTreeTransformation<>(
                new Mapped<RowSnapshot<CalendarContract.Events>, TreeOperation<Event>>(
                        row -> new PutRowOperation<>(new StringId<>(CalendarContract.Events.class, row.values().data("_id", id -> id).value()),
                                PROJECTION, row),
                        rows).iterator());
    }
}
