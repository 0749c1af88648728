/*
 * Reads and writes stored inbox ads through Room. Each ad row belongs to an account through
 * accountUuid and sits at a position. A hidden row at the same position acts as a fallback and is
 * left out of getAllInboxAdByAccountUuid until enableFallbackOf unhides it.
 */
package com.meltarix.portal.ads.inboxad

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

/**
 * The stored inbox ads (table inboxaddata); InboxAdDao_Impl is its Room implementation.
 */
@Dao
interface InboxAdDao {

    /**
     * REPLACE overwrites a row whose key matches, so inserting an ad again updates it instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInboxAds(inboxAdData: List<InboxAdData>)

    @Delete
    fun delete(inboxAdData: InboxAdData)

    @Delete
    fun deleteAll(inboxAdData: List<InboxAdData>)

    @Update
    fun update(inboxAdData: InboxAdData)

    /**
     * Replaces the account's ads with the given ones, in one transaction.
     */
    @Transaction
    fun clearExistingInboxAdsAndInsertNewOns(accountUuid: String, inboxAdData: List<InboxAdData>) {
        // Hidden rows are deleted too, so no stale fallbacks from the previous set remain.
        deleteAllInboxAdsIncludingHiddenByAccountUuid(accountUuid)
        insertInboxAds(inboxAdData)
    }

    /**
     * Removes the ad and shows the fallback ad hidden at its position instead.
     *
     * @return true when a fallback ad was shown
     */
    @Transaction
    fun enableFallbackOf(inboxAdData: InboxAdData): Boolean {
        delete(inboxAdData)
        // Unhides every row of that account at that position; the result counts those rows, so
        // zero means no fallback existed.
        return enableFallBackForAccountAndPosition(inboxAdData.accountUuid, inboxAdData.position) > 0
    }

    @Query("UPDATE inboxaddata SET isHidden = 0 WHERE position = ?")
    fun enableFallBackForPosition(position: Int): Int

    @Query("UPDATE inboxaddata SET isHidden = 0 WHERE accountUuid = ? AND position = ?")
    fun enableFallBackForAccountAndPosition(accountUuid: String, position: Int): Int

    @Query("DELETE FROM inboxaddata WHERE accountUuid = ?")
    fun deleteAllInboxAdsIncludingHiddenByAccountUuid(accountUuid: String)

    /**
     * Empties the table for all accounts.
     */
    @Query("DELETE FROM inboxaddata")
    fun deleteAllMessages()

    @Query("SELECT * FROM inboxaddata WHERE uuid = ?")
    fun getInboxAdByUuid(uuid: String): InboxAdData?

    @Query("SELECT * FROM inboxaddata WHERE accountUuid = ? and isHidden = 0")
    fun getAllInboxAdByAccountUuid(accountUuid: String): List<InboxAdData>
}
