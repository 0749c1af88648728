/*
 * Gives attachments the inherited insert, update and delete calls, plus raw cursor queries.
 */
package com.meltarix.portal.android.database.room.dao

import android.database.Cursor

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.meltarix.portal.android.database.room.entities.AttachmentEntity

@Dao
abstract class AttachmentDao : BaseDao<AttachmentEntity>() {
    /**
     * Runs a caller-built query; the caller owns the returned Cursor and must close it.
     */
    @RawQuery
    abstract fun getAttachmentCursor(sqLiteQuery: SupportSQLiteQuery): Cursor
}
