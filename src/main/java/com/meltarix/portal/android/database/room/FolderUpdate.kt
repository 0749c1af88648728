/*
 * Updates folder rows in two steps: it loads the matching rows as FolderEntity objects, copies the
 * given ContentValues onto each one, and saves them all with one DAO update call.
 */
package com.meltarix.portal.android.database.room

import android.content.ContentValues

import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder

import com.meltarix.portal.android.database.room.entities.FolderEntity

internal class FolderUpdate(
    private val selection: String?,
    private val selectionArgs: Array<String>?,
    private val provider: RoomMailProvider,
    private val values: ContentValues?
) {

    suspend operator fun invoke() : Int {
        val query : SupportSQLiteQuery = SupportSQLiteQueryBuilder
                .builder("folder")
                .selection(selection, selectionArgs)
                .create()
        val folders: List<FolderEntity> = provider.mailDatabase.folderDao().getList(query)
        // requireNotNull throws IllegalArgumentException when values is null, but only after the
        // query has already read the folders.
        val localValues = requireNotNull(values)
        folders.forEach { it.updateByValues(localValues) }
        return provider.mailDatabase.folderDao().update(*folders.toTypedArray())
    }
}
