/*
 * Grants read-only access to mail attachments through random tokens. The create methods record
 * what a token stands for in the static TOKENS map and build a content Uri under this app's
 * authority with the token as its only path segment. query, getType and openFile look the token
 * up, read the matching row from the mail provider through the content resolver, and answer with
 * its name, size, content type or file. Tokens exist only in memory, and insert, update and delete
 * do nothing.
 */
package com.meltarix.portal.database.providers

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.database.MailProvider
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Shares downloaded attachments with other apps: each attachment gets a URI with a random token
 * that only this app hands out (with a read grant); the file itself never leaves the app's
 * storage. Tokens live as long as the app process.
 */
class TokenBasedAttachmentProvider : ContentProvider() {

    /**
     * Nothing to set up, since all state is in the companion's map.
     */
    override fun onCreate(): Boolean = true

    /**
     * A URI for the attachment row whose id [attachmentRowId] holds as its path.
     */
    fun createAuthorizedUriForLocalAttachment(context: Context, attachmentRowId: Uri): Uri =
        createUri(context, SharedAttachment(attachmentRowId.toString().toLong(), null, null))

    /**
     * A URI for the attachment with the server attachment id [attachmentId] of the account.
     */
    fun createAuthorizedUriForAttachment(context: Context, account: Account?, attachmentId: Long): Uri =
        createUri(context, SharedAttachment(null, attachmentId, account?.id))

    private fun createUri(context: Context, attachment: SharedAttachment): Uri {
        // A fresh random UUID on each call, so sharing the same attachment twice gives two
        // different tokens.
        val token = UUID.randomUUID().toString()
        TOKENS[token] = attachment
        return Uri.Builder()
            .scheme("content")
            .authority(getAuthority(context))
            .appendPath(token)
            .build()
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Any mode other than exactly "r" is refused, for example "rw" or "w".
        if (mode != "r") {
            throw FileNotFoundException("Attachments are read only")
        }
        // Unknown tokens, missing rows and rows whose local path is not an existing file all fail
        // the same way.
        val file = findFile(uri) ?: throw FileNotFoundException("No attachment for $uri")
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // An unknown token gives no cursor at all.
        val row = findRow(uri) ?: return null
        // Without a projection, display name and size are returned.
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        // Columns not handled here get null.
        val values = columns.map {
            when (it) {
                OpenableColumns.DISPLAY_NAME -> row.name
                // Prefers the current length of the file on disk, and falls back to the size
                // stored in the row when there is no file.
                OpenableColumns.SIZE -> row.file?.length() ?: row.size
                else -> null
            }
        }
        // Always exactly one row, with values in projection order.
        return MatrixCursor(columns, 1).apply { addRow(values) }
    }

    /**
     * Returns the content type stored in the attachment row, or null for an unknown token.
     */
    override fun getType(uri: Uri): String? = findRow(uri)?.contentType

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    private fun findFile(uri: Uri): File? = findRow(uri)?.file

    /**
     * The attachment row the token stands for, read from the mail database.
     */
    private fun findRow(uri: Uri): AttachmentRow? {
        // A provider has no context before it is attached; this returns null then.
        val context = context ?: return null
        // The token is the last path segment, and only tokens present in TOKENS resolve.
        val attachment = uri.lastPathSegment?.let { TOKENS[it] } ?: return null
        // A local row id selects that one row. Otherwise the server attachment id is matched
        // within the account's mails, and only rows with a local path qualify.
        val (selection, arguments) = if (attachment.rowId != null) {
            "_id = ?" to arrayOf(attachment.rowId.toString())
        } else {
            "attachment_id = ? AND local_path_uri IS NOT NULL AND mail_id IN (SELECT _id FROM mail WHERE account_id = ?)" to
                arrayOf(attachment.attachmentId.toString(), attachment.accountId.toString())
        }
        // Newest row first (_id DESC); when several rows match, only the first is used.
        context.contentResolver.query(
            MailProvider.getAttachmentUri(context),
            arrayOf("name", "content_type", "size", "local_path_uri"),
            selection,
            arguments,
            "_id DESC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // local_path_uri holds a Uri string, and only its path part is used as the
                // location on disk.
                val path = cursor.getString(3)?.let { Uri.parse(it).path }
                // file stays null unless that path names an existing regular file.
                return AttachmentRow(
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getLong(2),
                    path?.let { File(it) }?.takeIf { it.isFile }
                )
            }
        }
        return null
    }

    private data class SharedAttachment(val rowId: Long?, val attachmentId: Long?, val accountId: Long?)

    private data class AttachmentRow(val name: String?, val contentType: String?, val size: Long, val file: File?)

    companion object {
        private const val AUTHORITY_SUFFIX = ".tokenattachments"
        private val TOKENS = ConcurrentHashMap<String, SharedAttachment>()

        fun getAuthority(context: Context): String = context.packageName + AUTHORITY_SUFFIX
    }
}
