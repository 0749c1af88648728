/*
 * Provider selection for rows flagged dirty; it is typed Object so it fits any table.
 */
package com.meltarix.davsync.syncframework.defaults;

import java.util.Collections;
import java.util.List;

import org.dmfs.android.contentpal.Predicate;

/**
 * Matches the rows that have local changes, in any table with a {@code dirty} column.
 */
public final class IsDirty implements Predicate<Object>
{
    @Override
    public String selection()
    {
        return "dirty != 0";
    }


    @Override
    public List<String> arguments()
    {
        // The selection has no placeholders.
        return Collections.emptyList();
    }
}
