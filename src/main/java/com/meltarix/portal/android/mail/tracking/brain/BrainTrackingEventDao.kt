/*
 * Room access to stored tracking events: insert one at a time, read all or per account, sum
 * section lengths per account, and drain everything grouped by account.
 */
package com.meltarix.portal.android.mail.tracking.brain

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface BrainTrackingEventDao {

    @Insert
    fun insert(brainTrackingEvent: BrainTrackingEvent)

    @Delete
    fun delete(brainTrackingEvents: List<BrainTrackingEvent>)

    @Query("SELECT * FROM BrainTrackingEvent")
    fun getAllEvents(): List<BrainTrackingEvent>

    @Query("SELECT * FROM BrainTrackingEvent WHERE accountId = :accountId")
    fun getEventsForUser(accountId: Long): List<BrainTrackingEvent>

    @Query("SELECT SUM(LENGTH(section)) FROM BrainTrackingEvent WHERE accountId = :accountId")
    fun getCurrentLengthOfSectionsForUser(accountId: Long): Long

    /**
     * Reads every row, deletes those same rows by primary key, then returns them grouped by
     * accountId, so each account's list keeps the query's order.
     */
    fun popEventsForAllUser(): Map<Long, List<BrainTrackingEvent>> {
        val allEvents = getAllEvents()
        delete(allEvents)
        return allEvents.groupBy { it.accountId }
    }
}
