/*
 * Room DAO the operation store uses to add, remove and reload its persisted operations.
 */
package com.meltarix.portal.android.mail.operationqueue.persistence

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface OperationStoreDao {

    /**
     * Returns the id that the stored operation got.
     */
    @Insert
    fun insertCommand(operationStoreEntity: OperationStoreEntity): Long

    @Delete
    fun deleteCommand(operationStoreEntity: OperationStoreEntity)

    /**
     * Ordering by id returns operations oldest first, as AUTOINCREMENT ids only grow.
     */
    @Query("SELECT * FROM ${OperationStoreDatabase.OPERATION_TABLE_NAME} ORDER BY id")
    fun getAllCommands(): List<OperationStoreEntity>
}
