/*
 * Adds a lookup by id to the inherited saved search operations.
 */
package com.meltarix.portal.android.database.room.dao

import androidx.room.Dao
import androidx.room.Query

import com.meltarix.portal.android.database.room.entities.PermanentSearchEntity

@Dao
abstract class PermanentSearchDao : BaseDao<PermanentSearchEntity>() {

    /**
     * LIMIT 1 returns at most one row for the given "_id".
     */
    @Query("SELECT * FROM permanent_search WHERE _id = :id LIMIT 1")
    abstract suspend fun getById(id: Long): PermanentSearchEntity

}
