/*
 * Room access to per-account order metadata rows, listed newest date first. Rows are hidden from
 * both list queries by setting mark_to_delete instead of removing them, while deleteAll removes an
 * account's rows outright. triggerUIUpdate rewrites last_changed on every row of the account so
 * that observers of the paged source reload.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Query
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderMetaEntity
import java.util.Date

@Dao
internal abstract class GenericOrderMetaDao : BaseDao<GenericOrderMetaEntity>() {

    @Query(
        """
    SELECT * FROM generic_order_meta_table 
    WHERE account_uid = :accountUid
    AND mark_to_delete = :markToDelete
    ORDER BY date DESC
    """
    )
    /**
     * With the default false, only unflagged rows are listed; passing true lists only the flagged
     * ones.
     */
    abstract fun getGenericOrdersByAccountUid(
        accountUid: String,
        markToDelete: Boolean = false
    ): DataSource.Factory<Int, GenericOrderMetaEntity>

    /**
     * Here the flag filter is fixed to 0, so flagged rows are never returned.
     */
    @Query("""
        SELECT * FROM generic_order_meta_table 
        WHERE account_uid = :accountUid
        AND mark_to_delete = 0
        AND type = :type
        ORDER BY date DESC
    """)
    /**
     * This is a blocking call rather than a Flow or paged source.
     */
    abstract fun getGenericOrdersByTypeForAccountId(
        accountUid: String,
        type: String
    ): List<GenericOrderMetaEntity>

    @Query("DELETE from generic_order_meta_table WHERE account_uid = :accountUid")
    abstract fun deleteAll(accountUid: String)

    /**
     * An empty id list updates no rows, and ids from any account are matched.
     */
    @Query("UPDATE generic_order_meta_table SET mark_to_delete = :markToDelete WHERE generic_order_id IN (:genericOrderIds) ")
    abstract suspend fun markToDelete(markToDelete: Boolean, genericOrderIds: List<String>)

    /**
     * Flagged rows are included, since mark_to_delete is not filtered here.
     */
    @Query("SELECT generic_order_id FROM generic_order_meta_table WHERE account_uid = :accountUid ")
    abstract fun getAllOrderIds(accountUid: String): List<String>

    /**
     * Only the row whose id equals the given id exactly is marked.
     */
    @Query("UPDATE generic_order_meta_table SET mark_to_delete = :markToDelete WHERE generic_order_id = :genericOrderId ")
    abstract suspend fun markItemToDelete(markToDelete: Boolean, genericOrderId: String)

    /**
     * Gives every row of the account the same last_changed value, which invalidates the paged
     * source; the default date is taken at call time.
     */
    @Query("UPDATE generic_order_meta_table SET last_changed=:date WHERE account_uid = :accountUid")
    abstract suspend fun triggerUIUpdate(accountUid: String, date: Date = Date())

}
