/*
 * Binds folder rows for the widget setup list: after the parent class binds each row, it reads
 * that row's "_id" column and makes a click on the folder layout report that id to the listener
 * given at construction.
 */
package com.meltarix.portal.ui.appwidget.config.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.meltarix.portal.android.lib.cursorutil.BetterCursor;
import com.meltarix.portal.ui.dialog.FolderListAdapterMoveTo;
import com.meltarix.portal.ui.folder.FolderItemViewHolder;

/**
 * Adapter used to display a list of folders for the app widget configuration.
 */
public class AppWidgetFolderListAdapter extends FolderListAdapterMoveTo {
    private OnFolderButtonClickListener callback;

    public AppWidgetFolderListAdapter(Activity context, OnFolderButtonClickListener clickListener) {
        super(context);
        this.callback = clickListener;
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        super.bindView(view, context, cursor);
        BetterCursor bc = new BetterCursor(cursor);

        // Assumes the row's tag holds a FolderItemViewHolder; any other tag makes this cast throw
        // ClassCastException.
        final FolderItemViewHolder folderView = (FolderItemViewHolder) view.getTag();
        long folderId = bc.getLong("_id");
        // The listener is set again on every bind, with the id captured here, so a reused row view
        // reports the folder it now shows and not an earlier one.
        folderView.getLayFolder().setOnClickListener(v -> callback.onFolderButtonClicked(folderId));
    }

    public interface OnFolderButtonClickListener {
        /**
         * Called when a folder is clicked.
         *
         * @param remoteFolderId the folder id.
         */
        void onFolderButtonClicked(long remoteFolderId);
    }
}
