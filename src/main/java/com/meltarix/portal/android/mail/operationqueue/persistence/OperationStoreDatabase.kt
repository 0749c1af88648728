/*
 * Declares the Room database that holds OperationStoreEntity rows, at schema version 1 with schema
 * export enabled, and hands out the OperationStoreDao for them.
 */
package com.meltarix.portal.android.mail.operationqueue.persistence

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [OperationStoreEntity::class],
    exportSchema = true,
    version = OperationStoreDatabase.OPERATION_DB_VERSION
)
internal abstract class OperationStoreDatabase : RoomDatabase() {

    abstract fun commandStoreDao(): OperationStoreDao

    companion object {
        const val OPERATION_DB_VERSION = 1
        internal const val OPERATION_TABLE_NAME = "operations"
    }
}
