/*
 * Room access for generic order rows: lookups by order id, or by account and mail joined with
 * shipments and tracking, plus per-account deletion, with the inserts and updates inherited from
 * BaseDao.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderEntity
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderWithShipments
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderWithShipmentsAndTracking
import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class GenericOrderDao: BaseDao<GenericOrderEntity>() {

    /**
     * Returns null when no row has this id; the shipments are filled from the relation declared on
     * GenericOrderWithShipments.
     */
    @Query("SELECT * from generic_order_table WHERE generic_order_id = :genericOrderId")
    abstract fun getGenericOrderWithShipments(genericOrderId: String): GenericOrderWithShipments?

    @Transaction
    @Query("""
        SELECT * from generic_order_table WHERE
        account_uid = :accountUid AND mail_uid = :mailUid
        ORDER BY id ASC
    """)
    /**
     * Emits a fresh list whenever the queried tables change, with the oldest id first; Transaction
     * makes each order and its related rows load in one consistent read.
     */
    abstract fun getGenericOrdersByMailId(accountUid: String, mailUid: String): Flow<List<GenericOrderWithShipmentsAndTracking>>

    @Query("DELETE from generic_order_table WHERE account_uid = :accountUid")
    abstract fun deleteAll(accountUid: String)
}
