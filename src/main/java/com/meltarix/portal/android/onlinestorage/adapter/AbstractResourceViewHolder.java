/*
 * Base holder for rows that show one Resource. The constructor sets one click listener that
 * reports the adapter position and the bound resource. bind stores that resource for the click
 * handler, the selection lookup and subclasses, so subclasses must call super.bind first.
 */
package com.meltarix.portal.android.onlinestorage.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.portal.android.onlinestorage.adapter.selection.ExplorerItemDetails;
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionItemDetailsLookup;
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;

public abstract class AbstractResourceViewHolder extends RecyclerView.ViewHolder
        implements OnRecycleListener,
        SelectionItemDetailsLookup.ItemDetailsExtractor {

    /**
     * Built once in the constructor and kept, so bind can detach and reattach the same listener.
     */
    private final View.OnClickListener onItemClickedListener;
    private final String folder;
    private final ListGlideRequestBuilderProvider glideRequestBuilderProvider;
    private Resource explorerItem;

    public AbstractResourceViewHolder(final View itemView,
                                      final ListGlideRequestBuilderProvider glideRequestBuilderProvider,
                                      final OnItemClickListener onItemClickListener) {
        super(itemView);
        this.folder = itemView.getContext().getString(R.string.cloud_scroll_indicator_folder);
        this.glideRequestBuilderProvider = glideRequestBuilderProvider;
        this.onItemClickedListener = v -> {
            int pos = getAdapterPosition();
            // Clicks are dropped when the holder has no adapter position (NO_POSITION), or before
            // the first bind while explorerItem is still null.
            if (pos != RecyclerView.NO_POSITION && explorerItem != null) {
                onItemClickListener.onItemClicked(pos, explorerItem, false);
            }
        };
        itemView.setOnClickListener(onItemClickedListener);
    }

    @CallSuper
    public void bind(Resource explorerItem, boolean isSelected, boolean isSelectionMode) {
        this.explorerItem = explorerItem;
        fixSelectionLibBugPassingThroughClicksInSelectionMode(isSelected);
    }

    private void fixSelectionLibBugPassingThroughClicksInSelectionMode(boolean isSelected) {
        // A selected row has no click listener, so taps do not reach onItemClicked; an unselected
        // row gets the shared listener back.
        itemView.setOnClickListener(isSelected ? null : onItemClickedListener);
    }


    @Nullable
    @Override
    public ItemDetailsLookup.ItemDetails<String> extractItemDetails() {
        // Before binding or after detachment this passes NO_POSITION and a null item through
        // unchanged.
        return new ExplorerItemDetails(getAdapterPosition(), explorerItem);
    }

    String getContentDescriptionForFolder(Resource resource) {
        // For a folder named "Photos" this gives the folder label, one space, then "Photos".
        return String.format("%s %s", folder, resource.getName());
    }

    protected ListGlideRequestBuilderProvider getGlideRequestBuilderProvider() {
        return glideRequestBuilderProvider;
    }

    Resource getExplorerItem() {
        return explorerItem;
    }

    public interface OnItemClickListener {

        /**
         * The base row listener always passes false for isIconClicked.
         */
        void onItemClicked(int position, Resource resource, boolean isIconClicked);
    }
}
