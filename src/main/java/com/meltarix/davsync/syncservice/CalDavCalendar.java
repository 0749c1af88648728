/*
 * Maps the framework's tree calls onto CalDAV requests for one collection. delete removes the
 * resource named by the child's id. apply collects the rows an event's change set puts and sends
 * them as one iCalendar resource. put is refused. Every request reports to the given callback:
 * success with the server's etag, or failure with the exception, which is not rethrown here.
 */
package com.meltarix.davsync.syncservice;

import com.meltarix.davsync.davclient.CalDavClient;
import com.meltarix.davsync.syncframework.android.calendarcontract.events.ICalendarEvents;
import com.meltarix.davsync.syncframework.contracts.calendars.Calendar;
import com.meltarix.davsync.syncframework.model.ChangeSet;
import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.OnCommitCallback;
import com.meltarix.davsync.syncframework.model.Tree;
import com.meltarix.davsync.syncframework.model.TreeOperation;
import com.meltarix.davsync.syncframework.model.TreeTransformation;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dmfs.httpessentials.exceptions.ProtocolError;
import org.dmfs.httpessentials.exceptions.ProtocolException;
import org.dmfs.jems.optional.Optional;
import org.dmfs.jems.optional.elementary.Absent;

/**
 * A calendar collection on the CalDAV server as the {@link Tree} that a calendar's change set is applied to: a child
 * change set is an event, put as one iCalendar resource made of the rows it puts; a deleted child is deleted.
 */
final class CalDavCalendar implements Tree<Calendar>
{
    /**
     * The etag that the calendar's change set gives events the server doesn't know yet.
     */
    private static final String NEW = "n/a";

    private final CalDavClient client;
    private final URI collection;


    CalDavCalendar(CalDavClient client, URI collection)
    {
        this.client = client;
        this.collection = collection;
    }


    @Override
    public void delete(Id<?> child, OnCommitCallback onCommitCallback)
    {
        try
        {
            client.delete(collection.resolve(child.value()));
            onCommitCallback.onCommit(child, null);
        }
        catch (IOException | ProtocolError | ProtocolException e)
        {
            // I/O and protocol failures go to the callback instead of up the stack, so the
            // callback decides whether the sync goes on.
            onCommitCallback.onFailure(e);
        }
    }


    /**
     * Runs the child's transformation against a collecting tree, then puts the whole event in one
     * request. The unchecked cast is needed because the change set's node type is unknown here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void apply(ChangeSet<?> child, Optional<String> etag, OnCommitCallback onCommitCallback)
    {
        // Filled by put with one map per row, in the order the operations arrive.
        List<Map<String, String>> rows = new ArrayList<>();
        Tree<Object> event = new Tree<Object>()
        {
            @Override
            public void delete(Id<?> row, OnCommitCallback callback)
            {
                // Row deletes and nested change sets are rejected with an exception that isn't
                // caught in this method.
                throw new UnsupportedOperationException("The rows of an event are put whole");
            }


            @Override
            public void apply(ChangeSet<?> row, Optional<String> rowEtag, OnCommitCallback callback)
            {
                throw new UnsupportedOperationException("The rows of an event are put whole");
            }


            @Override
            public void put(Id<?> row, Map<String, String> values)
            {
                rows.add(values);
            }
        };
        // Drained fully before the request, so every row is collected; an empty transformation
        // leaves rows empty.
        TreeTransformation<?> transformation = child.treeTransformation();
        while (transformation.hasNext())
        {
            ((TreeOperation<Object>) transformation.next()).apply(event);
        }
        // the resource name of a new event is its UID with ".ics"
        String name = child.id().value();
        try
        {
            // The version goes with the put only when it is a real etag; an absent etag or NEW
            // both give Absent. The UID drops a trailing .ics, so e1.ics gives e1, while a name
            // without .ics stays as it is.
            String newEtag = client.put(collection.resolve(name), etag.isPresent() && !NEW.equals(etag.value()) ? etag : new Absent<>(),
                    ICalendarEvents.iCalendar(name.replaceAll("\\.ics$", ""), rows));
            // Reported under the change set's own id, with the etag the server returned.
            onCommitCallback.onCommit(child.id(), newEtag);
        }
        catch (IOException | ProtocolError | ProtocolException e)
        {
            onCommitCallback.onFailure(e);
        }
    }


    @Override
    public void put(Id<?> child, Map<String, String> values)
    {
        throw new UnsupportedOperationException("A calendar holds events, no values");
    }
}
