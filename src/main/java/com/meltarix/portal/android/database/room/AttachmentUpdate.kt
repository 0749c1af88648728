/*
 * Applies a ContentValues update to attachment rows: it reads the rows that match the selection
 * into entities, changes each one in memory, and writes them back through the DAO. It returns the
 * Int that the DAO's update gives back.
 */
package com.meltarix.portal.android.database.room

import android.content.ContentValues

import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder

import com.meltarix.portal.android.database.room.entities.AttachmentEntity

internal class AttachmentUpdate(
    private val selection: String?,
    private val selectionArgs: Array<String>?,
    private val provider: RoomMailProvider,
    private val values: ContentValues?
) {

    suspend operator fun invoke(): Int {
        // A null selection adds no WHERE clause, so every attachment row is loaded and then
        // updated.
        val query: SupportSQLiteQuery = SupportSQLiteQueryBuilder
                .builder("attachment")
                .selection(selection, selectionArgs)
                .create()
        val dao = provider.mailDatabase.attachmentDao()
        val attachments: List<AttachmentEntity> = dao.getList(query)
        val localValues = requireNotNull(values)
        attachments.forEach { it.updateByValues(localValues) }
        return provider.mailDatabase.attachmentDao().update(*attachments.toTypedArray())
    }
}
