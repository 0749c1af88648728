/*
 * Copies one provider row into a tree as a single leaf: the row's non-null columns, named by the
 * projection, become a map that is put under the given child id.
 */
package com.meltarix.davsync.syncframework.android;

import com.meltarix.davsync.syncframework.model.Id;
import com.meltarix.davsync.syncframework.model.Tree;
import com.meltarix.davsync.syncframework.model.TreeOperation;

import java.util.HashMap;
import java.util.Map;

import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.jems.optional.Optional;

/**
 * A {@link TreeOperation} that puts the values of a provider row as a leaf child: one value per column of the
 * projection the row was read with; null columns are left out.
 */
public final class PutRowOperation<T> implements TreeOperation<T>
{
    private final Id<?> child;
    private final Projection<?> projection;
    private final RowSnapshot<?> row;


    public PutRowOperation(Id<?> child, Projection<?> projection, RowSnapshot<?> row)
    {
        this.child = child;
        this.projection = projection;
        this.row = row;
    }


    @Override
    public void apply(Tree<T> tree)
    {
        // Example: for the columns _id, title and dtend where dtend is null, the map holds only
        // _id and title, so an empty column shows as a missing key, never as a null value.
        Map<String, String> values = new HashMap<>();
        for (String column : projection.columns())
        {
            // Every column is read as a string, whatever its type in the provider.
            Optional<String> value = row.values().data(column, string -> string);
            if (value.isPresent())
            {
                values.put(column, value.value());
            }
        }
        tree.put(child, values);
    }
}
