/*
 * Persists the timeline through a Room dao and converts between dao rows and TimelineStoreItem on
 * each read and write. Most operations are @Synchronized on the store, so those calls through one
 * instance run one at a time. Dates are stored as whole days, and minDate and maxDate turn those
 * day numbers back into millis.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency

import android.text.format.DateUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room.TimelineItemDao

class RoomTimelineStore(
    private val dao: TimelineItemDao
) : TimelineStore
{
    // Reads the row SQLite keeps for timeline_items in sqlite_sequence, and seq + 1 is at least 1
    // whenever that row exists.
    override fun hasPersistedContent() = dao.hasPersistedContent(SimpleSQLiteQuery("SELECT seq + 1 FROM main.sqlite_sequence WHERE name = 'timeline_items'")) > 0L

    @Synchronized
    override fun getItemsAtPositionSortedByDate(position: Int, count: Int): List<TimelineStoreItem> {
        return dao.getItemsAtPositionSortedByDate(position, count)
            .map { TimelineStoreItem.fromTimelineItem(it) }
    }

    @Synchronized
    override fun getAllItemsSortedByDate(): List<TimelineStoreIdAndDate> {
        return dao.getAllItemsIdsSortedByDate()
            .map { TimelineStoreIdAndDate(it.date, it.id) }
    }

    @Synchronized
    override fun removeItems(itemsIds: List<Long>) {
        // Example: 2500 ids go out in chunks of 999, 999 and 502, which makes three dao calls.
        for (itemIdsChunk in itemsIds.chunked(MAX_NUMBER_SQL_PARAMS)) {
            dao.removeItems(itemIdsChunk.map(Long::toString))
        }
    }

    @Synchronized
    override fun replaceItems(newItemsToReplaceItemsWithGivenId: Map<Long, TimelineStoreItem>) {
        val newTimelineItems = newItemsToReplaceItemsWithGivenId.map { (itemId, item) -> item.toTimelineItem(itemId) }
        dao.replaceItems(newTimelineItems)
    }

    @Synchronized
    override fun insertItems(newItems: List<TimelineStoreItem>) {
        // Each new row is handed id 0 instead of the item's own id.
        dao.insertItems(newItems.map { it.toTimelineItem(0) })
    }

    @Synchronized
    override fun getItemsCount() = dao.getItemsCount()

    override fun cleanUpTimeline() {
        dao.deleteTimelineTable()
    }

    override fun toString(): String {
        return "RoomTimelineStore(dao=$dao)"
    }

    // Example: day 2 gives 2 × 86,400,000 = 172,800,000 ms; with no stored day, minDate falls back
    // to 1 ms and maxDate to the current time.
    val minDate get() = dao.getMinDay()?.let { it * DateUtils.DAY_IN_MILLIS } ?: 1L
    val maxDate get() = dao.getMaxDay()?.let { it * DateUtils.DAY_IN_MILLIS } ?: System.currentTimeMillis()

    companion object {
        // ids removed per statement, each one bound as a separate SQL parameter
        const val MAX_NUMBER_SQL_PARAMS = 999
    }
}
