/*
 * Turns RecyclerView scroll events into the window of positions that FastScrollListPreloader works
 * on: the first visible position, the number visible and the total item count.
 */
package com.meltarix.portal.android.onlinestorage.glide

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestManager

/**
 * The [FastScrollListPreloader] for a RecyclerView with a linear (or grid) layout: it preloads the
 * images ahead of the scroll direction, and none while the list is flung fast.
 */
class FastScrollRecyclerViewPreloader<T>(
    requestManager: RequestManager,
    preloadModelProvider: ListPreloader.PreloadModelProvider<T>,
    maxPreload: Int
) : RecyclerView.OnScrollListener() {

    private val listPreloader = FastScrollListPreloader(requestManager, preloadModelProvider, maxPreload)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // GridLayoutManager extends LinearLayoutManager, so grids pass this cast; any other layout
        // manager gets no preloading.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // NO_POSITION comes back when nothing is laid out, such as for an empty list.
        if (firstVisible == RecyclerView.NO_POSITION) {
            return
        }
        // Both ends count: first 10 and last 14 give 5.
        val visibleCount = layoutManager.findLastVisibleItemPosition() - firstVisible + 1
        // No list view is passed, only the positions.
        listPreloader.onScroll(null, firstVisible, visibleCount, layoutManager.itemCount)
    }
}
