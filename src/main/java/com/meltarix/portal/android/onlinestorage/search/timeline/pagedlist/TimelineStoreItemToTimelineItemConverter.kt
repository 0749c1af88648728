/*
 * Maps a stored timeline entry to a list item. Stored resources become resource items, converted
 * through toResourceLight, and every other stored kind becomes a placeholder holding only the
 * entry's date.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist

import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.TimelineStoreItem
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room.toResourceLight

class TimelineStoreItemToTimelineItemConverter {

    fun mapToTimelineItem(timelineStoreItem: TimelineStoreItem): TimelineItem {

        return if (timelineStoreItem is TimelineStoreItem.Resource) {
            TimelineItem.Resource(timelineStoreItem.timelineResource.toResourceLight())
        } else {
            TimelineItem.Placeholder(timelineStoreItem.date)
        }
    }
}
