/*
 * On every scroll, passes the first visible grid position and the vertical delta to the timeline
 * view model and the fragment's scroll tracking.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TimelineFragmentScrollListener(
    private val gridLayoutManager: GridLayoutManager,
    private val fragment: TimelineFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstRV = gridLayoutManager.findFirstVisibleItemPosition()
        // There is no first visible position when no item is laid out, for example in an empty
        // list, and then nothing is reported.
        if (RecyclerView.NO_POSITION != firstRV) {
            fragment.timelineViewModel.onListScrolled(firstRV, dy)
            fragment.maybeTrackScroll(dy)
        }
    }
}
