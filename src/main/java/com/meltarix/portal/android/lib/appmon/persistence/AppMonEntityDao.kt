/*
 * Room access to the appmon_events table: store a row, remove one by id, and read everything.
 */
package com.meltarix.portal.android.lib.appmon.persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The stored events; AppMonEntityDao_Impl is its Room implementation.
 */
@Dao
interface AppMonEntityDao {

    /**
     * Storing an entity whose id is already present overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: AppMonEntity)

    @Query("DELETE FROM appmon_events WHERE id = ?")
    fun delete(id: String)

    @Query("SELECT * FROM appmon_events")
    fun getAll(): List<AppMonEntity>
}
