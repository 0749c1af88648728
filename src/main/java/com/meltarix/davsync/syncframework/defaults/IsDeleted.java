/*
 * Provider selection for rows flagged deleted; it is typed Object so it fits any table.
 */
package com.meltarix.davsync.syncframework.defaults;

import java.util.Collections;
import java.util.List;

import org.dmfs.android.contentpal.Predicate;

/**
 * Matches the rows that were deleted locally but not yet removed by the sync adapter, in any table with a
 * {@code deleted} column.
 */
public final class IsDeleted implements Predicate<Object>
{
    @Override
    public String selection()
    {
        return "deleted != 0";
    }


    @Override
    public List<String> arguments()
    {
        // The selection has no placeholders, so there are no arguments.
        return Collections.emptyList();
    }
}
