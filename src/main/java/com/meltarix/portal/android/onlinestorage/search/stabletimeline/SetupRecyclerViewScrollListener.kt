/*
 * Forwards the first visible grid position and the vertical scroll delta to the fragment's view
 * model on every scroll callback.
 */
package com.meltarix.portal.android.onlinestorage.search.stabletimeline

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the timeline's view model where the list is, so that it loads the pages around it.
 */
class SetupRecyclerViewScrollListener(
    private val gridLayoutManager: GridLayoutManager,
    private val fragment: StableTimelineFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisible = gridLayoutManager.findFirstVisibleItemPosition()
        // findFirstVisibleItemPosition returns NO_POSITION when nothing is laid out, such as with
        // an empty list, and that value is never passed on.
        if (RecyclerView.NO_POSITION != firstVisible) {
            fragment.timelineViewModel.onListScrolled(firstVisible, dy)
        }
    }
}
