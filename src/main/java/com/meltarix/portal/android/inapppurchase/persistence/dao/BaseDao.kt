package com.meltarix.portal.android.inapppurchase.persistence.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

abstract class BaseDao<T> {
    @Insert
    abstract fun insert(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(obj: List<T>): List<Long>

    @Update
    abstract fun update(obj: List<T>)

    @Delete
    abstract fun delete(obj: List<T>)

    /**
     * Inserts all objects and updates those whose insert was ignored because the row already exists.
     */
    fun insertOrUpdate(objList: List<T>) {
        // Uses the IGNORE list insert, so existing rows come back as -1 instead of aborting the
        // batch.
        val insertResult = insert(objList)
        val updateList = ArrayList<T>()

        // Result ids line up with objList by index, so the same position picks the object to
        // update.
        for (i in insertResult.indices) {
            if (insertResult[i] == -1L) {
                // -1 id means the row was not inserted, so it gets updated instead.
                updateList.add(objList[i])
            }
        }

        // Skips the update call when every row was new.
        if (updateList.isNotEmpty()) update(updateList)
    }
}
