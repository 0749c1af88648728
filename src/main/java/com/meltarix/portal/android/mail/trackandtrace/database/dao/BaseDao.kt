package com.meltarix.portal.android.mail.trackandtrace.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * provides abstract methods to perform default database operations.
 */
internal abstract class BaseDao<T> {

    /**
     * Uses the default ABORT strategy, so inserting an existing key throws.
     */
    @Insert
    abstract fun insert(obj: T): Long

    /**
     * IGNORE makes conflicting rows return -1 instead of failing, which insertOrUpdate relies on.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(obj: List<T>): List<Long>

    @Update
    abstract fun update(obj: List<T>)

    @Delete
    abstract fun delete(obj: List<T>)

    /**
     * Only inserts items that do not already exist and updates the existing ones.
     * Dao that extends this can simply call #insertOrUpdate instead of dealing manually with insert/update.
     */
    open fun insertOrUpdate(objList: List<T>) {
        // Existing rows are ignored here rather than replaced, so dependent rows are not removed
        // by a REPLACE delete.
        val result = insert(objList)
        val updateList = mutableListOf<T>()
        // Room returns -1 for each row skipped by IGNORE; result indexes match objList, so those
        // items are the ones to update.
        result.forEachIndexed { index, value -> if (value == -1L) { updateList.add(objList[index]) } }

        if (updateList.isNotEmpty()) {
            update(updateList)
        }
    }
}
