/*
 * Reads and writes attachment rows through a ContentResolver at the attachment URI that
 * MailProvider builds from the context. AttachmentEntityConverter maps entities to ContentValues
 * and maps cursor rows back to entities. Inserts return a copy carrying the new row id, lookups
 * filter by row id or mail id, and the multi-mail lookup groups its rows by mail id.
 */
package com.meltarix.portal.android.database.dao

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.BaseColumns
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.android.database.converter.toListAndClose
import com.meltarix.portal.android.database.entities.AttachmentEntity
import com.meltarix.portal.android.database.entities.AttachmentEntityConverter
import com.meltarix.portal.android.lib.util.Io

class AttachmentDao(
    private val contentResolver: ContentResolver,
    private val context: Context,
) {
    /**
     * The returned URI ends in the new row id, so a URI ending in /42 yields a copy with id 42 and
     * the other fields unchanged.
     */
    fun insertAttachment(attachmentEntity: AttachmentEntity): AttachmentEntity {
        val insertUri = contentResolver.insert(
            MailProvider.getAttachmentUri(context),
            AttachmentEntityConverter.parseToContentValues(attachmentEntity),
        )
        // A null URI means nothing was stored, so this throws instead of returning an entity
        // without an id.
        if (insertUri == null) {
            throw InsertFailedException("Could not insert attachment with success")
        } else {
            return attachmentEntity.copy(id = insertUri.lastPathSegment!!.toLong())
        }
    }

    @SuppressLint("Recycle")
    fun getAttachments(
        mailId: Long,
        includeInlineAttachments: Boolean = true,
    ): List<AttachmentEntity> {
        // With includeInlineAttachments false, the selection becomes "mail_id = ? AND inline = 0",
        // and the mail id is bound as a string argument.
        var selection = "mail_id = ?"
        if (!includeInlineAttachments) {
            selection += " AND inline = 0"
        }
        return contentResolver
            .query(
                MailProvider.getAttachmentUri(context),
                null,
                selection,
                arrayOf(mailId.toString()),
                null,
            ).toListAndClose { AttachmentEntityConverter.parseToSingleRow(it) }
    }

    fun getAttachment(id: Long): AttachmentEntity? {
        contentResolver.query(
            MailProvider.getAttachmentUri(context),
            null,
            BaseColumns._ID + " = ?",
            arrayOf(id.toString()),
            null,
        ).let { cursor: Cursor? ->
            return if (cursor == null) {
                null
            } else {
                // use closes the cursor on every path, including the early return for an empty
                // result, and only the first row is parsed.
                cursor.use {
                    // The row parser runs only after moveToFirst has positioned the cursor on a
                    // row; an empty cursor yields null.
                    if (!cursor.moveToFirst()) return null
                    val attachmentEntity = AttachmentEntityConverter.parseToSingleRow(cursor)
                    attachmentEntity
                }
            }
        }
    }

    /**
     * joinToString separates the placeholders with ", ", so ids [3, 7] give "mail_id IN (?, ?) AND
     * inline = 0" with arguments "3" and "7". Inline attachments are always excluded here.
     */
    @SuppressLint("Recycle")
    fun getAttachmentsForMultipleMailIds(ids: List<Long>): Map<Long, List<AttachmentEntity>> {
        // one placeholder per mail id
        val cursor = contentResolver.query(
            MailProvider.getAttachmentUri(context),
            null,
            "mail_id IN (${ids.joinToString { "?" }}) AND inline = 0",
            ids.map { it.toString() }.toTypedArray(),
            null,
        )
        // Mail ids with no matching rows are absent from the map rather than mapped to empty
        // lists.
        return cursor.toMultiMapAndClose { AttachmentEntityConverter.parseToSingleRow(it) }
    }

    /**
     * Returns true when the provider reports at least one deleted row.
     */
    fun deleteAttachment(id: Long): Boolean {
        return contentResolver.delete(
            MailProvider.getAttachmentUri(context),
            BaseColumns._ID + " = ?",
            arrayOf(id.toString()),
        ) > 0
    }

    /** Groups the mapped rows by their mail id and closes the cursor afterwards. */
    private fun Cursor?.toMultiMapAndClose(mapper: (Cursor) -> AttachmentEntity): Map<Long, List<AttachmentEntity>> {
        val mailIdAttachmentsMap = mutableMapOf<Long, MutableList<AttachmentEntity>>()
        this?.apply {
            while (moveToNext()) {
                val attachment = mapper(this)
                // The first row seen for a mail id creates its list, so rows for mails 5, 5 and 9
                // give {5: [a, b], 9: [c]}.
                mailIdAttachmentsMap[attachment.mailId] ?: mailIdAttachmentsMap.put(attachment.mailId, mutableListOf())
                mailIdAttachmentsMap[attachment.mailId]!!.add(attachment)
            }
            Io.closeQuietly(this)
        }
        return mailIdAttachmentsMap
    }
}
