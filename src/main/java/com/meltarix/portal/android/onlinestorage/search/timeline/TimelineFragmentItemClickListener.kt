/*
 * Opens a timeline item in the view model when it is clicked, unless the fragment's selection
 * tracker holds a selection.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineViewHolder

class TimelineFragmentItemClickListener(
    private val fragment: TimelineFragment
) : TimelineViewHolder.OnItemClickListener {

    override fun onItemClicked(position: Int, timelineItem: TimelineItem) {
        // Only resource items open, and only outside selection mode, so clicks on sections and
        // placeholders do nothing.
        if (!fragment.selectionTracker.hasSelection() && timelineItem is TimelineItem.Resource) {
            fragment.timelineViewModel.open(timelineItem.resource)
        }
    }
}
