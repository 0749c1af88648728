/*
 * Gives the selection library a timeline cell's position and selection key.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.selection

import androidx.recyclerview.selection.ItemDetailsLookup
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineItem

/**
 * Selection details of a timeline cell: only photos and videos have a key and can be selected.
 */
class TimelineItemDetails(
    private val itemPosition: Int,
    private val timelineItem: TimelineItem?
) : ItemDetailsLookup.ItemDetails<String>() {

    override fun getPosition(): Int = itemPosition

    /**
     * Headers, other non-resource cells and a null item all give a null key, which leaves the cell
     * out of selection.
     */
    override fun getSelectionKey(): String? = (timelineItem as? TimelineItem.Resource)?.resource?.resourceId
}
