package com.meltarix.portal.android.database.room.dao

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.meltarix.portal.android.database.room.entities.FolderEntity

@Dao
abstract class FolderDao : BaseDao<FolderEntity>() {

    /**
     * Searches the database for a FolderEntity with the specified id.
     *
     * @param id the id of the object to be found.
     * @return a FolderEntity with the provided id if it exists.
     */
    @Query("SELECT * FROM folder WHERE _id = :id LIMIT 1")
    abstract suspend fun getById(id: Long): FolderEntity

    /**
     * The caller owns the returned Cursor and must close it.
     */
    @RawQuery
    abstract fun getFolderCursor(sqLiteQuery: SupportSQLiteQuery): Cursor
}
