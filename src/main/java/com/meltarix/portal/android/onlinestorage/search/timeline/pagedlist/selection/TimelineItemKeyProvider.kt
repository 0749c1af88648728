/*
 * Maps between adapter positions and resource-id keys by reading the adapter's current list on
 * every call, so keys follow the list as pages load.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.selection

import androidx.recyclerview.selection.ItemKeyProvider
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelinePagedAdapter

/**
 * Selection keys of the timeline: the resource ids of its photos and videos.
 */
class TimelineItemKeyProvider(private val adapter: TimelinePagedAdapter) : ItemKeyProvider<String>(SCOPE_MAPPED) {

    /**
     * Out-of-range positions and non-resource items give null.
     */
    override fun getKey(position: Int): String? =
        (adapter.currentList.getOrNull(position) as? TimelineItem.Resource)?.resource?.resourceId

    /**
     * Linear scan; an absent key gives -1.
     */
    override fun getPosition(key: String): Int =
        adapter.currentList.indexOfFirst { it is TimelineItem.Resource && it.resource.resourceId == key }
}
