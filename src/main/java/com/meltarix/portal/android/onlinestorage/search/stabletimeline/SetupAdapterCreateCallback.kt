/*
 * Click listener bound to a StableTimelineFragment; it reads the fragment's selection tracker and
 * view model at click time, not at construction.
 */
package com.meltarix.portal.android.onlinestorage.search.stabletimeline

import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineViewHolder

/**
 * Opens a tapped photo or video of the timeline, unless items are being selected.
 */
class SetupAdapterCreateCallback(
    private val fragment: StableTimelineFragment
) : TimelineViewHolder.OnItemClickListener {

    override fun onItemClicked(position: Int, timelineItem: TimelineItem) {
        // While any item is selected nothing opens, and taps on items other than
        // TimelineItem.Resource do nothing.
        if (!fragment.selectionTracker.hasSelection() && timelineItem is TimelineItem.Resource) {
            fragment.timelineViewModel.open(timelineItem.resource)
        }
    }
}
