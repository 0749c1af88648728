/*
 * Cursor adapter that renders each folder row of the move-to list, indented by depth, with a name
 * and a type-based icon but no unread count. Each row's child views are looked up once and cached
 * in a FolderItemViewHolder stored in the view's tag, so recycled rows skip the lookups. The
 * cursor must supply name, depth and type columns, plus _id for CursorAdapter.
 */
package com.meltarix.portal.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.meltarix.portal.android.lib.brand.BrandHelper;
import com.meltarix.portal.helper.FolderHelper;
import com.meltarix.portal.ui.folder.FolderItemViewHolder;

import de.web.mobile.android.mail.R;

public class FolderListAdapterMoveTo extends CursorAdapter {

    protected final int currentBrand;
    private final LayoutInflater inflater;

    public FolderListAdapterMoveTo(Activity context) {
        // It starts with no cursor, which is supplied later through changeCursor. Flags of 0
        // register no content observer and do not requery automatically.
        super(context, null, 0);
        currentBrand = BrandHelper.detectBrand(context.getPackageName());
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.row_folder_list_move_to, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        FolderItemViewHolder holder;

        // A recycled row already carries its holder. A fresh row gets one built and attached here.
        if (view.getTag() != null) {
            holder = (FolderItemViewHolder) view.getTag();
        } else {
            holder = new FolderItemViewHolder(
                    (TextView) view.findViewById(R.id.txtFolderName),
                    (ImageView) view.findViewById(R.id.imgFolder),
                    (TextView) view.findViewById(R.id.txtFolderUnreadCount),
                    (LinearLayout) view.findViewById(R.id.layFolder));
            view.setTag(holder);
        }

        // getColumnIndex looks the columns up by name, so these names must match the loader's
        // projection.
        String name = cursor.getString(cursor.getColumnIndex("name"));
        int depth = cursor.getInt(cursor.getColumnIndex("depth"));
        // Depth drives the row's left indentation, so nested folders appear under their parents in
        // sorting_path order.
        FolderHelper.setSubFolderMargin(context, holder.getLayFolder(), depth);

        holder.getName().setText(name);

        int typeColumn = cursor.getInt(cursor.getColumnIndex("type"));
        int folderIcon = FolderHelper.getFolderIconRes(typeColumn);
        holder.getIcon().setImageResource(folderIcon);
        // INVISIBLE rather than GONE keeps the count's space reserved, so the rows line up the
        // same way.
        holder.getUnreadCount().setVisibility(View.INVISIBLE);
        // Reset on every bind, so a recycled row never keeps the background of a row it showed
        // earlier.
        view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
    }
}
