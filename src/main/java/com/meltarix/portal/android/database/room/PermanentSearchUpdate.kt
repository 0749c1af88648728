/*
 * Applies ContentValues to the permanent_search rows chosen by the selection. It queries those
 * rows into entities, changes each one with updateByValues, and writes them back in a single DAO
 * update, returning its Int.
 */
package com.meltarix.portal.android.database.room

import android.content.ContentValues

import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder

import com.meltarix.portal.android.database.room.entities.PermanentSearchEntity

internal class PermanentSearchUpdate(
    private val selection: String?,
    private val selectionArgs: Array<String>?,
    private val provider: RoomMailProvider,
    private val values: ContentValues?
) {

    suspend operator fun invoke(): Int {
        // The selectionArgs fill the ? placeholders in the selection, in order.
        val query: SupportSQLiteQuery = SupportSQLiteQueryBuilder
                .builder("permanent_search")
                .selection(selection, selectionArgs)
                .create()
        val dao = provider.mailDatabase.permanentSearchDao()
        val permanentSearchItems: List<PermanentSearchEntity> = dao.getList(query)
        val localValues = requireNotNull(values)
        permanentSearchItems.forEach { it.updateByValues(localValues) }
        // Each entity already carries the new values here, so the write stores exactly the
        // in-memory changes.
        return provider.mailDatabase.permanentSearchDao().update(*permanentSearchItems.toTypedArray())
    }
}
