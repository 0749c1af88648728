/*
 * Builds the provider update that records a server commit on a local event row. It reads nothing
 * from the row and only sets three columns at the row's URI.
 */
package com.meltarix.davsync.syncframework.defaults;

import android.content.ContentProviderOperation;
import android.provider.CalendarContract;

import com.meltarix.davsync.syncframework.model.Id;

import org.dmfs.android.contentpal.Operation;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.jems.optional.Optional;
import org.dmfs.jems.optional.elementary.NullSafe;

/**
 * Writes the sync meta data of an event row the server took: the server's id into {@code sync_data2}, the etag into
 * {@code sync_data1}, and clears the dirty flag.
 */
public final class PutEventMeta implements Operation<CalendarContract.Events>
{
    private final RowSnapshot<CalendarContract.Events> row;
    private final Id<?> id;
    /**
     * Absent when the server named no etag.
     */
    private final Optional<String> etag;


    /**
     * @param etag
     *         the etag, {@code null} if the server named none
     */
    public PutEventMeta(RowSnapshot<CalendarContract.Events> row, Id<?> id, String etag)
    {
        // NullSafe turns a null etag into an absent one.
        this(row, id, new NullSafe<>(etag));
    }


    public PutEventMeta(RowSnapshot<CalendarContract.Events> row, Id<?> id, Optional<String> etag)
    {
        this.row = row;
        this.id = id;
        this.etag = etag;
    }


    @Override
    public ContentProviderOperation.Builder contentOperationBuilder()
    {
        // sync_data1 is set to null when the etag is absent, so a stored etag is cleared rather
        // than kept. Setting dirty to 0 keeps the row from matching IsDirty on the next sync.
        return ContentProviderOperation.newUpdate(row.uri())
                .withValue("sync_data2", id.value())
                .withValue("sync_data1", etag.isPresent() ? etag.value() : null)
                .withValue("dirty", 0);
    }
}
