/*
 * Shows a list of resources in RecyclerView rows built by the ViewHolderCreator set last, and
 * feeds Glide's list preloader with thumbnail requests. setList is the only path for changes: it
 * diffs the old list against a copy of the new one, then reports the diff first to the optional
 * listUpdateCallback and then to the adapter itself. Selection is read from the SelectionChecker
 * at each bind, so a selection change shows only once rows bind again. A ViewHolderCreator must be
 * set before the first row is created.
 */
package com.meltarix.portal.android.onlinestorage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionChecker;
import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Adapter of the explorer lists: shows the resources of a folder, a search or a share with the
 * holders of the current {@link ViewHolderCreator} (list or grid). The list arrives already sorted;
 * {@link #getSortOrder()} only tells the views by which field.
 */
public class ResourceAdapter extends RecyclerView.Adapter<AbstractResourceViewHolder>
        implements ListPreloader.PreloadModelProvider<Resource> {

    private final LayoutInflater inflater;
    private final SelectionChecker<Resource> selectionChecker;
    private List<Resource> items = Collections.emptyList();
    private ViewHolderCreator<? extends AbstractResourceViewHolder> viewHolderCreator;
    /**
     * May stay null: holders then get null at creation and at recycling, and
     * getPreloadRequestBuilder answers null, so nothing is preloaded.
     */
    private ListGlideRequestBuilderProvider thumbnailRequestBuilderProvider;
    @Nullable
    private ListUpdateCallback listUpdateCallback;
    private SortOrder sortOrder = SortOrder.getDEFAULT_SORT_ORDER();

    public ResourceAdapter(Context context, SelectionChecker<Resource> selectionChecker) {
        this.inflater = LayoutInflater.from(context);
        this.selectionChecker = selectionChecker;
    }

    @SuppressWarnings("unchecked")
    public void setViewHolderCreator(ViewHolderCreator<?> viewHolderCreator) {
        // The cast is not checked at runtime, so the creator must build AbstractResourceViewHolder
        // subclasses.
        this.viewHolderCreator = (ViewHolderCreator<? extends AbstractResourceViewHolder>) viewHolderCreator;
        notifyDataSetChanged();
    }

    public void setThumbnailRequestBuilderProvider(ListGlideRequestBuilderProvider provider) {
        this.thumbnailRequestBuilderProvider = provider;
    }

    /**
     * Told of every change of the list before the rows are updated, while {@link #getItem(int)}
     * still answers for the old list.
     */
    public void setListUpdateCallback(@Nullable ListUpdateCallback listUpdateCallback) {
        this.listUpdateCallback = listUpdateCallback;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setList(List<Resource> newItems) {
        final List<Resource> oldItems = items;
        // The copy keeps later changes to the caller's list out of the diff and out of the bound
        // rows.
        final List<Resource> copy = new ArrayList<>(newItems);
        // calculateDiff runs on the calling thread. For example, old [a, b] and new [b, c] keep b
        // and report one removal and one insertion.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return copy.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                // Matching by resource id makes an updated resource a change of its row, not a
                // removal plus an insertion.
                return oldItems.get(oldPosition).getResourceId().equals(copy.get(newPosition).getResourceId());
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return Objects.equals(oldItems.get(oldPosition), copy.get(newPosition));
            }
        });
        if (listUpdateCallback != null) {
            diff.dispatchUpdatesTo(listUpdateCallback);
        }
        // items changes only after the outside callback and before the adapter's own dispatch,
        // because RecyclerView reads the new size and binds from the new list while it handles
        // these notifications.
        items = copy;
        diff.dispatchUpdatesTo(this);
    }

    /**
     * Runs through the diff, so each row is reported as removed, to the callback as well, rather
     * than as a full data-set change.
     */
    public void clear() {
        setList(Collections.emptyList());
    }

    public List<Resource> getItems() {
        return items;
    }

    public Resource getItem(int position) {
        return items.get(position);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public AbstractResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(viewHolderCreator.getLayoutId(), parent, false);
        return viewHolderCreator.createHolder(view, thumbnailRequestBuilderProvider);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractResourceViewHolder holder, int position) {
        Resource resource = items.get(position);
        holder.bind(resource, selectionChecker.isSelected(resource), selectionChecker.isInSelectionMode());
    }

    @Override
    public void onViewRecycled(@NonNull AbstractResourceViewHolder holder) {
        // The provider passed here is the current one, which differs from the one the holder was
        // created with if it was replaced in between.
        holder.onRecycle(thumbnailRequestBuilderProvider);
    }

    // Added by cloudA: the explorer preloads the thumbnails of the rows ahead (RecyclerViewPreloader).
    @NonNull
    @Override
    public List<Resource> getPreloadItems(int position) {
        // Positions outside the list give no item rather than an exception.
        if (position < 0 || position >= items.size()) {
            return Collections.emptyList();
        }
        Resource resource = items.get(position);
        // Resources without a thumbnail URI are left out, so no request is built for them.
        return resource.getThumbnailUri() != null ? Collections.singletonList(resource) : Collections.<Resource>emptyList();
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Resource resource) {
        return thumbnailRequestBuilderProvider != null
                ? thumbnailRequestBuilderProvider.provideGlideRequestBuilder(resource)
                : null;
    }
}
