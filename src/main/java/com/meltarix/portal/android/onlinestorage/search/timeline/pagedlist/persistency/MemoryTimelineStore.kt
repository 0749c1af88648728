/*
 * Keeps the timeline in memory in a synchronized linked list. Reads sort the list in place, newest
 * day first and higher id first within a day, before slicing or mapping it. Ids come from a
 * counter that only goes up, and the store always reports that it has no persisted content.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency

import java.util.Collections
import java.util.LinkedList

class MemoryTimelineStore : TimelineStore {

    private var timeline: MutableList<TimelineStoreItem> = Collections.synchronizedList(LinkedList())
    private var maxId: Long = 1L

    override fun getItemsAtPositionSortedByDate(position: Int, count: Int): List<TimelineStoreItem> {
        timeline.sortDescending()

        return if (timeline.isNotEmpty()) {
            val from = position.coerceAtMost(timeline.size - 1)
            // Example: position 0 with count 20 on 5 items gives from 0 and to 5, which is the
            // whole list.
            val to = (position + count).coerceAtMost(timeline.size)
            // The page is copied out of the live list, so later changes to the timeline do not
            // affect it.
            timeline.subList(from, to).toList()
        } else {
            emptyList()
        }
    }

    override fun getAllItemsSortedByDate(): List<TimelineStoreIdAndDate> {
        timeline.sortDescending()
        return timeline.map { TimelineStoreIdAndDate(it.date, it.id) }
    }

    override fun removeItems(itemsIds: List<Long>) {
        for (itemId in itemsIds) {
            // Ids that match no item are skipped.
            val item = timeline.firstOrNull { it.id == itemId }
            item?.let { timeline.remove(it) }
        }
    }

    override fun replaceItems(newItemsToReplaceItemsWithGivenId: Map<Long, TimelineStoreItem>) {
        for ((itemId, newItem) in newItemsToReplaceItemsWithGivenId) {
            val itemIndex = timeline.indexOfFirst { it.id == itemId }
            // We set here the id not of the new item but of the one it replaces!
            timeline[itemIndex] = newItem.copy(itemId)
        }
    }

    override fun insertItems(newItems: List<TimelineStoreItem>) {
        for (item in newItems) {
            // The first inserted item gets id 1, and clearing the timeline does not reset the
            // counter.
            timeline.add(item.copy(maxId++))
        }
    }

    override fun getItemsCount() = timeline.size

    override fun cleanUpTimeline() = timeline.clear()

    override fun hasPersistedContent(): Boolean = false
}
