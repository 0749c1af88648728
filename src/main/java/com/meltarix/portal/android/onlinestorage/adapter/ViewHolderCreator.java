/*
 * ResourceAdapter inflates the layout from getLayoutId without attaching it. It then hands that
 * view and its thumbnail provider, which may be null, to createHolder.
 */
package com.meltarix.portal.android.onlinestorage.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider;

/**
 * Creates the view holders of a resource list: the row layout to inflate and the holder that binds
 * it, so one adapter can show the list and the grid form.
 */
public abstract class ViewHolderCreator<T extends RecyclerView.ViewHolder> {

    protected abstract T createHolder(View view, ListGlideRequestBuilderProvider glideRequestBuilderProvider);

    protected abstract int getLayoutId();
}
