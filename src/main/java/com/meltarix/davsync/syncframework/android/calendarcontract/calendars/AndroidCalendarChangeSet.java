package com.meltarix.davsync.syncframework.android.calendarcontract.calendars;

import android.provider.CalendarContract;

import com.meltarix.davsync.syncframework.android.SyncDecorator;
import com.meltarix.davsync.syncframework.android.calendarcontract.events.AndroidNewEventChangeSet;
import com.meltarix.davsync.syncframework.android.calendarcontract.events.AndroidSyncedEventChangeSet;
import com.meltarix.davsync.syncframework.android.calendarcontract.events.projections.FullEventProjection;
import com.meltarix.davsync.syncframework.contracts.calendars.Calendar;
import com.meltarix.davsync.syncframework.contracts.calendars.Event;
import com.meltarix.davsync.syncframework.defaults.ApplyChangeSetOperation;
import com.meltarix.davsync.syncframework.defaults.BulkDelete;
import com.meltarix.davsync.syncframework.defaults.Case;
import com.meltarix.davsync.syncframework.defaults.Default;
import com.meltarix.davsync.syncframework.defaults.DeleteSubDirectoryOperation;
import com.meltarix.davsync.syncframework.defaults.IsDeleted;
import com.meltarix.davsync.syncframework.defaults.IsDirty;
import com.meltarix.davsync.syncframework.defaults.PutEventMeta;
import com.meltarix.davsync.syncframework.defaults.StringId;
import com.meltarix.davsync.syncframework.defaults.Switch;
import com.meltarix.davsync.syncframework.model.ChangeSet;
import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.OnCommitCallback;
import com.meltarix.davsync.syncframework.model.TreeTransformation;

import org.dmfs.android.calendarpal.views.CalendarScoped;
import org.dmfs.android.calendarpal.views.Events;
import org.dmfs.android.contentpal.OperationsQueue;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.android.contentpal.View;
import org.dmfs.android.contentpal.batches.Yieldable;
import org.dmfs.android.contentpal.operations.Delete;
import org.dmfs.android.contentpal.predicates.AllOf;
import org.dmfs.android.contentpal.predicates.AnyOf;
import org.dmfs.android.contentpal.predicates.In;
import org.dmfs.android.contentpal.predicates.IsNull;
import org.dmfs.android.contentpal.predicates.Not;
import org.dmfs.android.contentpal.projections.MultiProjection;
import org.dmfs.android.contentpal.rowsets.Frozen;
import org.dmfs.android.contentpal.rowsets.QueryRowSet;
import org.dmfs.android.contentpal.views.Sorted;
import org.dmfs.iterables.SingletonIterable;
import org.dmfs.iterables.decorators.Sieved;
import org.dmfs.iterators.decorators.Serialized;
import org.dmfs.jems.comparator.decorators.By;
import org.dmfs.jems.iterable.composite.Joined;
import org.dmfs.jems.iterable.decorators.Clustered;
import org.dmfs.jems.iterable.decorators.Mapped;
import org.dmfs.jems.optional.adapters.First;
import org.dmfs.jems.optional.adapters.FirstPresent;
import org.dmfs.jems.optional.elementary.NullSafe;
import org.dmfs.jems.single.combined.Backed;

/**
 * A change set for an Android calendar.
 */
public final class AndroidCalendarChangeSet implements ChangeSet<Calendar>
{
    /**
     * Minimal columns for deleted rows: "_id" to exclude them from the dirty row set, "sync_data2"
     * as the server id and "sync_data1" as the etag.
     */
    private static final Projection<CalendarContract.Events> DELETED_EVENT_PROJECTION = new MultiProjection<>("_id", "deleted", "sync_data2", "sync_data1");
    private final OperationsQueue queue;
    private final SyncDecorator viewFactory;
    /**
     * The calendar's "_sync_id" serves as the calendar id, so id() requires it to be set.
     */
    private final RowSnapshot<CalendarContract.Calendars> calendarRow;


    public AndroidCalendarChangeSet(OperationsQueue queue, SyncDecorator viewFactory, RowSnapshot<CalendarContract.Calendars> calendarRow)
    {
        this.queue = queue;
        this.viewFactory = viewFactory;
        this.calendarRow = calendarRow;
    }


    @Override
    public Id<Calendar> id()
    {
        return new StringId<>(Calendar.TYPE, calendarRow.values().data("_sync_id", id -> id).value());
    }


    /**
     * Three groups are emitted in order: unsynced events, synced dirty or deleted events, then
     * deleted masters with their exceptions. Rows from the third group are excluded from the first
     * two, so a deleted recurring event is only sent once as a whole delete instead of per
     * instance. Each view is Frozen because the clustering and the In predicates iterate the same
     * rows more than once and need a stable snapshot; the unsynced view clusters by "original_id"
     * falling back to "_id", so an exception lands in the same group as its master. The unsynced
     * operation gets "n/a" as etag because these events have no server version yet.
     */
    @Override
    public TreeTransformation<Calendar> treeTransformation()
    {
        // returns a view on all the synced events of this calendar
        View<CalendarContract.Events> eventsView = new Sorted<>(
                "sync_data2",
                new CalendarScoped(calendarRow, viewFactory.synced(Events::new)));

        // returns a view on all the synced master events in deleted state of this calendar, clustered by their sync id
        // any iterator returned by this view must only be used while the view itself is frozen in memory!
        Iterable<Iterable<RowSnapshot<CalendarContract.Events>>> deletedMastersView = new Clustered<>(
                new By<>(s -> s.values().data("sync_data2", id -> id).value()),
                new Frozen<>(new QueryRowSet<>(
                        eventsView,
                        DELETED_EVENT_PROJECTION,
                        new AllOf<>(new IsNull<>("original_id"), new IsDeleted())))
        );

        // returns a view on all the deleted master events of this calendar, each joined with its exceptions
        // any iterator returned by this view must only be used while the view itself is frozen in memory!
        Iterable<Iterable<RowSnapshot<CalendarContract.Events>>> deletedExceptionsView = new Mapped<>(
                master -> new Joined<>(
                        new SingletonIterable<>(new First<>(master).value()),
                        new Frozen<>(new QueryRowSet<>(
                                eventsView,
                                DELETED_EVENT_PROJECTION,
                                new In<>("original_id", master)))),
                deletedMastersView);

        // returns a view on all the dirty or deleted events of this calendar which don't belong to a deleted master event
        // any iterator returned by this view must only be used while the view itself is frozen in memory!
        Frozen<CalendarContract.Events> rowSet = new Frozen<>(new QueryRowSet<>(eventsView, new FullEventProjection(),
                new AllOf<>(
                        new Not<>(new In<>("_id", new Mapped<>(s -> s.values().data("_id", id -> id).value(), new Joined<>(deletedExceptionsView)))),
                        new AnyOf<>(new IsDirty(), new IsDeleted()))));

        // returns a view on all of these events which are known to the server, clustered by their sync id
        // any iterator returned by this view must only be used while the view itself is frozen in memory!
        Iterable<Iterable<RowSnapshot<CalendarContract.Events>>> syncedView = new Clustered<>(
                new By<>((RowSnapshot<CalendarContract.Events> s) -> s.values().data("sync_data2", id -> id).value()),
                new Sieved<>(
                        input -> input.values().data("sync_data2", id -> id).isPresent(),
                        rowSet));

        // returns a view on all of these events which are unsynced (= not known to the server), clustered by their master event id
        // any iterator returned by this view must only be used while the view itself is frozen in memory!
        Iterable<Iterable<RowSnapshot<CalendarContract.Events>>> unsyncedView = new Clustered<>(
                new By<>((RowSnapshot<CalendarContract.Events> s) -> new FirstPresent<>(s.values().data("original_id", id -> id), s.values().data("_id", id -> id)).value()),
                new Sieved<>(
                        input -> !input.values().data("sync_data2", id -> id).isPresent(),
                        rowSet));

        // delegate implementation
        return new TreeTransformation.DelegatingTreeTransformation<>(
                new Serialized<>(
                        new org.dmfs.jems.iterator.decorators.Mapped<>(
                                // process unsynced events first
                                group -> new ApplyChangeSetOperation<>(new AndroidNewEventChangeSet(queue, viewFactory, group), "n/a", new OnCommitCallback.OnCommit((id, s) -> queue.enqueue(
                                        new Yieldable<>(new Mapped<>(
                                                snapshot -> new PutEventMeta(snapshot, id, s),
                                                group))))),
                                unsyncedView.iterator()),
                        new org.dmfs.jems.iterator.decorators.Mapped<>(
                                // process modified events
                                group -> new ApplyChangeSetOperation<>(new AndroidSyncedEventChangeSet(queue, viewFactory, group), new First<>(group).value().values().data("sync_data1", etag -> etag).value(),
                                        new OnCommitCallback.OnCommit((id, s) ->
                                        {
                                            // For each row of a committed synced group, rows with
                                            // "deleted" equal to "1" are removed locally and all
                                            // others get the new id and etag written. A missing
                                            // "deleted" value counts as not deleted. An absent
                                            // etag is wrapped in NullSafe so it passes as an empty
                                            // optional.
                                            queue.enqueue(new Mapped<>(
                                                    new Switch<>(new Case<>((RowSnapshot<CalendarContract.Events> snapshot) -> new Backed<>(snapshot.values().data("deleted",
                                                            "1"::equals), Boolean.FALSE).value(), Delete::new),
                                                            new Default<>(
                                                                    (RowSnapshot<CalendarContract.Events> snapshot) -> new PutEventMeta(snapshot, id, new NullSafe<>(s)))),
                                                    group)
                                            );
                                        })
                                ),
                                syncedView.iterator()),
                        // process deleted events
                        new org.dmfs.jems.iterator.decorators.Mapped<>(
                                group -> new DeleteSubDirectoryOperation<>(new StringId(Event.TYPE, new First<>(
                                        new Mapped<>(
                                                item -> item.values().data("sync_data2", id -> id).value(),
                                                group)
                                ).value()), new OnCommitCallback.OnCommit((id, s) -> queue.enqueue(new BulkDelete(group)))),
                                deletedExceptionsView.iterator()))

        );
    }
}
