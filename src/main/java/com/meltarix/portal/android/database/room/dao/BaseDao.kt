package com.meltarix.portal.android.database.room.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

abstract class BaseDao<MODEL> {
    /**
     * Insert a MODEL object in the database using [OnConflictStrategy.REPLACE].
     *
     * @param obj the object to be inserted.
     * @return the row id associated with the database entry. If it was replaced, it will have a new
     *   id. See [OnConflictStrategy.REPLACE]
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(obj: MODEL): Long

    /**
     * Update an array of MODEL objects in the database.
     *
     * @param obj an array of objects to be updated.
     * @return the number of updated rows
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(vararg obj: MODEL): Int

    /**
     * Perform a query using a SupportSQLiteQuery object and return a list of model objects.
     *
     * @param sqLiteQuery query object used to perform the query.
     * @return a list of model objects if the query with the parameters exists, [ArrayList#isEmpty]
     *   otherwise.
     */
    @RawQuery
    abstract fun getList(sqLiteQuery: SupportSQLiteQuery): List<MODEL>

    /**
     * Delete a list of model objects from the database using the provided string parameter.
     *
     * @param folderList list of objects to be deleted.
     * @return the number of deleted rows on success.
     */
    @Delete
    abstract fun deleteList(folderList: List<MODEL>): Int

    /**
     * Perform a query using a SupportSQLiteQuery object and use the resulting list of objects to
     * delete them from the database.
     *
     * @param sqLiteQuery query object used to perform the query.
     * @return the number of objects deleted in case of success.
     */
    open fun deleteList(sqLiteQuery: SupportSQLiteQuery): Int {
        // Loads the matching rows first and then deletes them by entity, so the query must select
        // full rows of the entity type; an empty result deletes nothing and returns 0.
        return deleteList(getList(sqLiteQuery))
    }
}
