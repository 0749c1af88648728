/*
 * Updates mail rows by loading the rows that match the selection, applying the ContentValues to
 * each MailEntity, and passing them all to the DAO's update. It returns that call's Int.
 */
package com.meltarix.portal.android.database.room

import android.content.ContentValues

import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQueryBuilder

import com.meltarix.portal.android.database.room.entities.MailEntity

internal class MailUpdate(
    private val selection: String?,
    private val selectionArgs: Array<String>?,
    private val provider: RoomMailProvider,
    private val values: ContentValues?
) {

    suspend operator fun invoke() : Int {
        val query : SupportSQLiteQuery = SupportSQLiteQueryBuilder
                .builder("mail")
                .selection(selection, selectionArgs)
                .create()
        val dao = provider.mailDatabase.mailDao()
        val mails: List<MailEntity> = dao.getList(query)
        val localValues = requireNotNull(values)
        mails.forEach { it.updateByValues(localValues) }
        // When no row matched, update gets an empty array, so nothing is written.
        return provider.mailDatabase.mailDao().update(*mails.toTypedArray())
    }
}
