/*
 * Builds the change set of an event the server already holds, from a group of rows that share one
 * sync_data2 value. id() uses that value as the resource name. treeTransformation() queries every
 * non-deleted row holding that value and puts each one as a tree child keyed by its _id. The first
 * row of the group must have sync_data2 set, because both methods read it from there.
 */
package com.meltarix.davsync.syncframework.android.calendarcontract.events;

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

import org.dmfs.android.calendarpal.views.Events;
import org.dmfs.android.contentpal.OperationsQueue;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.android.contentpal.predicates.AllOf;
import org.dmfs.android.contentpal.predicates.In;
import org.dmfs.android.contentpal.predicates.Not;
import org.dmfs.android.contentpal.rowsets.QueryRowSet;
import org.dmfs.iterables.SingletonIterable;
import org.dmfs.jems.iterable.decorators.Mapped;
import org.dmfs.jems.optional.adapters.First;

/**
 * The change set of an event the server knows: a group of dirty or deleted rows with the same server id
 * ({@code sync_data2}). The event is sent whole, with all its rows that are not deleted, so deleted exceptions are left
 * out. The local rows are updated by the commit callback of the calendar's change set, so this one enqueues nothing
 * on the queue.
 */
public final class AndroidSyncedEventChangeSet implements ChangeSet<Event>
{
    private static final Projection<CalendarContract.Events> PROJECTION = new FullEventProjection();

    private final SyncDecorator viewFactory;
    /**
     * Only its first row is read, for the server id; the rows that are sent come from a fresh
     * query.
     */
    private final Iterable<RowSnapshot<CalendarContract.Events>> group;


    /**
     * The queue parameter is not stored.
     */
    public AndroidSyncedEventChangeSet(OperationsQueue queue, SyncDecorator viewFactory, Iterable<RowSnapshot<CalendarContract.Events>> group)
    {
        this.viewFactory = viewFactory;
        this.group = group;
    }


    @Override
    public Id<Event> id()
    {
        return new StringId<>(Event.TYPE, syncId());
    }


    @Override
    public TreeTransformation<Event> treeTransformation()
    {
        // Querying again, instead of using the group, also picks up rows of the event that are not
        // dirty, such as unchanged exceptions, so the whole event is sent; rows marked deleted are
        // excluded.
        Iterable<RowSnapshot<CalendarContract.Events>> rows = new QueryRowSet<>(
                viewFactory.synced(Events::new),
                PROJECTION,
                new AllOf<>(new In<>("sync_data2", new SingletonIterable<>(syncId())), new Not<>(new IsDeleted())));

        return new TreeTransformation.DelegatingTreeTransformation<>(
                new Mapped<RowSnapshot<CalendarContract.Events>, TreeOperation<Event>>(
                        row -> new PutRowOperation<>(new StringId<>(CalendarContract.Events.class, row.values().data("_id", id -> id).value()),
                                PROJECTION, row),
                        rows).iterator());
    }


    private String syncId()
    {
        // Read anew on each call from the first row; value() requires a non-empty group whose
        // first row has sync_data2 set.
        return new First<>(group).value().values().data("sync_data2", id -> id).value();
    }
}
