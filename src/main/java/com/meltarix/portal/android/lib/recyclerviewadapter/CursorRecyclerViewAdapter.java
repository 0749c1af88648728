/*
 * Feeds a RecyclerView from an Android Cursor. swapCursor installs a cursor, finds its _id column
 * for stable ids and, with autoRequery, registers the content observer that requeries and
 * refreshes the list on change. onBindViewHolder(position) moves the one shared cursor to the row
 * and hands it to the subclass's cursor-based bind, so the cursor's position is only meaningful
 * inside that call. changeCursor is swapCursor plus closing the old cursor.
 */
package com.meltarix.portal.android.lib.recyclerviewadapter;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a cursor; rows are bound from the cursor moved to their position.
 * With autoRequery the list is refreshed when the cursor's content changes.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final boolean autoRequery;
    /**
     * The handler on the main looper makes onChange run on the main thread, where
     * notifyDataSetChanged has to be called.
     */
    private final ContentObserver changeObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(final boolean selfChange) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.requery();
            }
            notifyDataSetChanged();
        }
    };
    private Cursor cursor;
    /**
     * -1 means there is no cursor or it has no _id column; getItemId then returns NO_ID.
     */
    private int idColumn = -1;

    public CursorRecyclerViewAdapter(final Cursor cursor, final boolean autoRequery) {
        this.autoRequery = autoRequery;
        // setHasStableIds must come before any observer is registered, so it runs here before the
        // first cursor is installed and notified.
        setHasStableIds(true);
        swapCursor(cursor);
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public void onBindViewHolder(@NonNull final VH viewHolder, final int position) {
        // A closed cursor or a position at or beyond getCount fails moveToPosition and ends here
        // rather than binding another row's data.
        if (cursor == null || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("Cursor cannot move to position " + position);
        }
        onBindViewHolder(viewHolder, cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public long getItemId(final int position) {
        if (cursor != null && idColumn >= 0 && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        }
        return RecyclerView.NO_ID;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Replaces the cursor and returns the old one, which is not closed.
     */
    public Cursor swapCursor(final Cursor newCursor) {
        // Installing the same cursor again changes nothing: no observer moves, no refresh, and
        // null is returned, so changeCursor closes nothing.
        if (newCursor == cursor) {
            return null;
        }
        final Cursor oldCursor = cursor;
        if (oldCursor != null && autoRequery) {
            oldCursor.unregisterContentObserver(changeObserver);
        }
        cursor = newCursor;
        // getColumnIndex yields -1 when the cursor has no _id column.
        idColumn = newCursor == null ? -1 : newCursor.getColumnIndex("_id");
        if (newCursor != null && autoRequery) {
            newCursor.registerContentObserver(changeObserver);
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    /**
     * Replaces the cursor and closes the old one.
     */
    public void changeCursor(final Cursor newCursor) {
        final Cursor oldCursor = swapCursor(newCursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }
}
