/*
 * ResourceAdapter.onViewRecycled calls onRecycle with its current thumbnail provider, which stays
 * null until one is set.
 */
package com.meltarix.portal.android.onlinestorage.adapter;

import com.meltarix.portal.android.onlinestorage.glide.ListGlideRequestBuilderProvider;

/**
 * A view holder that releases what it loaded (thumbnail requests) when the RecyclerView recycles it.
 */
public interface OnRecycleListener {

    void onRecycle(ListGlideRequestBuilderProvider glideRequestBuilderProvider);
}
