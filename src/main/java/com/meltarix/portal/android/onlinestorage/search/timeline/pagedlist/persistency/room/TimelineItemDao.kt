/*
 * Room interface for the timeline_items table: paged and full reads in one fixed order, deletion
 * by id, bulk overwrite or insert, a row count, emptying the table and the range of stored days.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * The rows of the timeline table, newest day first and, within a day, highest id first, the order
 * of TimelineStoreItem sorted descending.
 */
@Dao
interface TimelineItemDao {

    /**
     * Runs a query with one number as result, e.g. on sqlite_sequence; 0 when it gives no row.
     */
    @RawQuery
    fun hasPersistedContent(query: SupportSQLiteQuery): Long

    /**
     * id DESC breaks ties within a day, so consecutive windows neither repeat nor skip rows; e.g.
     * position 40 and count 20 give the 41st to 60th rows.
     */
    @Query("SELECT * FROM timeline_items ORDER BY day DESC, id DESC LIMIT :count OFFSET :position")
    fun getItemsAtPositionSortedByDate(position: Int, count: Int): List<TimelineItem>

    /**
     * Only ids and dates, for walking the whole timeline without loading the resource columns.
     */
    @Query("SELECT id, creationMillis, day FROM timeline_items ORDER BY day DESC, id DESC")
    fun getAllItemsIdsSortedByDate(): List<TimelineItemIdDateDay>

    @Query("DELETE FROM timeline_items WHERE id IN (:ids)")
    fun removeItems(ids: List<String>)

    /**
     * Overwrites the rows with the items' ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun replaceItems(items: List<TimelineItem>)

    /**
     * Items with id 0 get a new id.
     */
    @Insert
    fun insertItems(items: List<TimelineItem>)

    @Query("SELECT COUNT(*) FROM timeline_items")
    fun getItemsCount(): Int

    @Query("DELETE FROM timeline_items")
    fun deleteTimelineTable()

    /**
     * Null on an empty table.
     */
    @Query("SELECT MIN(day) FROM timeline_items")
    fun getMinDay(): Int?

    @Query("SELECT MAX(day) FROM timeline_items")
    fun getMaxDay(): Int?
}
