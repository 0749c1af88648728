/*
 * Turns row snapshots into one Delete operation each, ready to enqueue together; the mapping is
 * redone on every call to iterator.
 */
package com.meltarix.davsync.syncframework.defaults;

import java.util.Iterator;

import org.dmfs.android.contentpal.Operation;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.android.contentpal.operations.Delete;
import org.dmfs.jems.iterable.decorators.Mapped;

/**
 * The operations that delete each of the given rows.
 */
public final class BulkDelete implements Iterable<Operation<?>>
{
    private final Iterable<? extends RowSnapshot<?>> rows;


    public BulkDelete(Iterable<? extends RowSnapshot<?>> rows)
    {
        this.rows = rows;
    }


    @Override
    public Iterator<Operation<?>> iterator()
    {
        // Each iteration builds new Delete objects for the same rows.
        return new Mapped<RowSnapshot<?>, Operation<?>>(row -> new Delete<>(row), rows).iterator();
    }
}
