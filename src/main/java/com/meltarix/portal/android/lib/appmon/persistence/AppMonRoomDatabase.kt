/*
 * Room database at schema version 1, with one table of stored AppMon events and its DAO.
 */
package com.meltarix.portal.android.lib.appmon.persistence

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [AppMonEntity::class], version = 1, exportSchema = false)
abstract class AppMonRoomDatabase : RoomDatabase() {
    abstract fun appMonEntityDao(): AppMonEntityDao
}
