/*
 * Reads mail rows through a content provider and turns each cursor row into a MailEntity. Each
 * read queries the extended mail view with a selection and bound arguments, then passes the cursor
 * to a helper that maps its rows. The one write deletes from the plain mail URI instead.
 */
package com.meltarix.portal.android.database.dao

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.android.database.converter.toListAndClose
import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.database.entities.MailEntityConverter
import com.meltarix.portal.android.lib.util.Io

/**
 * Lint's Recycle check would flag each query here, because the cursor is closed inside the mapping
 * helpers rather than in the method that opened it.
 */
@SuppressLint("Recycle")
class MailDao(private val contentResolver: ContentResolver, private val context: Context) {
    fun getMails(folderId: Long): List<MailEntity> {
        val cursor =
            contentResolver.query(
                MailProvider.getMailExtendedViewUri(context),
                null,
                "folder_id = ?",
                arrayOf(folderId.toString()),
                null
            )

        return cursor.toListAndClose { MailEntityConverter.parseToSingleRow(it) }
    }

    /**
     * A missing id gives null; any rows after the first are mapped and then dropped.
     */
    fun getMail(mailId: Long): MailEntity? {
        val cursor =
            contentResolver.query(
                MailProvider.getMailExtendedViewUri(context),
                null,
                "_id = ?",
                arrayOf(mailId.toString()),
                null
            )

        return cursor.toListAndClose { MailEntityConverter.parseToSingleRow(it) }.firstOrNull()
    }

    /**
     * The stored uid is matched against the argument with a fixed path prefix put in front of it.
     */
    fun getMail(mailUid: String): MailEntity? {
        val cursor =
            contentResolver.query(
                MailProvider.getMailExtendedViewUri(context),
                null,
                "uid = ?",
                arrayOf("../../Mail/$mailUid"),
                null
            )

        return cursor.toListAndClose { MailEntityConverter.parseToSingleRow(it) }.firstOrNull()
    }

    fun getMailsByUuids(
        accountId: Long,
        mailUuids: List<String>
    ): List<MailEntity> {
        // One ? placeholder is built per uid, so three uids give uid IN (?,?,?). The bound
        // arguments are the account id followed by the uids in list order, and results come back
        // newest first.
        val cursor =
            contentResolver.query(
                MailProvider.getMailExtendedViewUri(context),
                null,
                "account_id = ? AND uid IN (${mailUuids.joinToString(",") { "?" }})",
                arrayOf(accountId.toString()).plus(mailUuids),
                "internal_date DESC"
            )

        return cursor.toListAndClose { MailEntityConverter.parseToSingleRow(it) }
    }

    /**
     * Filters by an inclusive internal_date range, not by a uid list, and returns only the
     * account's shopping mails, keyed by uid.
     */
    fun getMailsByUuidsMap(
        accountId: Long,
        oldestDate: Long,
        newestDate: Long
    ): Map<String, MailEntity> {
        val cursor =
            contentResolver.query(
                MailProvider.getMailExtendedViewUri(context),
                null,
                "account_id = ? AND is_shopping = 1 AND internal_date >= ? AND internal_date <= ?",
                arrayOf(accountId.toString(), oldestDate.toString(), newestDate.toString()),
                "internal_date DESC"
            )

        return cursor.toMapAndClose { MailEntityConverter.parseToSingleRow(it) }
    }

    /**
     * Returns the row count that the provider reports as deleted.
     */
    fun deleteMailsByFolderId(folderId: Long): Int {
        return contentResolver.delete(
            MailProvider.getMailUri(context),
            "folder_id = ?",
            arrayOf(folderId.toString())
        )
    }

    /**
     * A null cursor yields an empty map. Rows arrive newest first, so when two rows share a uid
     * the later, older row overwrites the earlier entry.
     */
    private fun Cursor?.toMapAndClose(
        mapper: (Cursor) -> MailEntity
    ): Map<String, MailEntity> {
        val hashMap = mutableMapOf<String, MailEntity>()
        this?.run {
            while (moveToNext()) {
                val mailEntity = mapper(this)
                hashMap[mailEntity.uid] = mailEntity
            }
            Io.closeQuietly(this)
        }
        return hashMap
    }
}
