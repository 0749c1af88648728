/*
 * Declares the storage contract for an account's timeline. Callers read it in windows by position
 * in date order, or read all ids with their dates at once. They change it by id, through removal,
 * replacement in place and insertion with new ids.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.persistency

/**
 * The timeline of one account as the app keeps it between loads: photos and videos, and
 * placeholders for days whose items are not loaded yet, each with a store id, in date order
 * (newest first).
 */
interface TimelineStore {

    /**
     * Whether an earlier session stored a timeline, so that it can be shown before the network
     * answers.
     */
    fun hasPersistedContent(): Boolean

    /**
     * A window of up to count items, starting at the given position in that order.
     */
    fun getItemsAtPositionSortedByDate(position: Int, count: Int): List<TimelineStoreItem>

    fun getAllItemsSortedByDate(): List<TimelineStoreIdAndDate>

    fun removeItems(itemsIds: List<Long>)

    /**
     * Puts each new item in the place of the stored item whose id is its key; the new item takes
     * over that id.
     */
    fun replaceItems(newItemsToReplaceItemsWithGivenId: Map<Long, TimelineStoreItem>)

    /**
     * Adds the items, each with a new id.
     */
    fun insertItems(newItems: List<TimelineStoreItem>)

    fun getItemsCount(): Int

    fun cleanUpTimeline()
}
