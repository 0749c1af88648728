/*
 * Builds Attachment objects from either a database cursor row or an AttachmentEntity. Both paths
 * pass the stored content type and file name through getContentType, which keeps the stored type
 * unless it is unrecognised or generic. In that case it substitutes a guess from the name's
 * extension. Both paths set action to -1. They differ on accountId, missing local paths and
 * negative attachment ids, so callers should not assume the two produce identical objects for the
 * same record.
 */
package com.meltarix.portal.ui.attachment

import android.database.Cursor
import android.net.Uri
import android.webkit.MimeTypeMap
import com.meltarix.portal.android.database.entities.AttachmentEntity
import com.meltarix.portal.core.protocol.transfer.MimeUtility
import timber.log.Timber
import java.util.Locale

/**
 * A object converter for AttachmentEntity and Attachment.
 *
 */
object AttachmentConverter {
    private const val CONTENT_TYPE_APPLICATION_OCTET_STREAM = "application/octet-stream"
    private const val CONTENT_TYPE_GENERIC = "*/*"

    @JvmStatic
    fun createFromCursor(attachmentCursor: Cursor): Attachment {
        val id = attachmentCursor.getLong(
            attachmentCursor.getColumnIndex("_id"))
        val name = attachmentCursor.getString(
            attachmentCursor.getColumnIndex("name"))
        val attachmentUri = attachmentCursor.getString(attachmentCursor
            .getColumnIndex("attachment_uri"))
        val temporaryUriAttachment = attachmentCursor.getString(attachmentCursor
            .getColumnIndex("temporary_attachment_uri"))
        val size = attachmentCursor.getLong(attachmentCursor.getColumnIndex("size"))
        val status =
            attachmentCursor.getInt(attachmentCursor.getColumnIndex("status"))
        val localPath: Uri? = getLocalPathUri(attachmentCursor.getString(attachmentCursor
            .getColumnIndex("local_path_uri")))
        val contentTypeString = attachmentCursor.getString(attachmentCursor
            .getColumnIndex("content_type"))
        val fileName = attachmentCursor.getString(
            attachmentCursor.getColumnIndex("name"))
        val contentType = getContentType(contentTypeString, fileName)
        // The account id is this fixed value for every cursor-built attachment, not a value read
        // from the row.
        val accountId = -333L
        // A negative attachment_id is replaced by the row's _id; see getAttachmentIdFromCursor.
        val attachmentId = getAttachmentIdFromCursor(attachmentCursor)
        val mailId =
            attachmentCursor.getLong(attachmentCursor.getColumnIndex("mail_id"))
        val androidStoreData = attachmentCursor.getString(attachmentCursor
            .getColumnIndex("android_store_data"))
        val cid =
            attachmentCursor.getString(attachmentCursor.getColumnIndex("content_id"))
        val inline =
            attachmentCursor.getInt(attachmentCursor.getColumnIndex("inline")) > 0

        // The action field is always -1 on this path.
        val unknownTypeThatIsSaved = -1

        return Attachment(
            id, name, attachmentUri, temporaryUriAttachment,
            localPath, size, attachmentId, accountId, status,
            unknownTypeThatIsSaved, androidStoreData, mailId,
            contentType, cid, inline)
    }

    /**
     * Returns the attachment_id column, falling back to the row id when it is negative.
     */
    @JvmStatic
    fun getAttachmentIdFromCursor(attachmentCursor: Cursor): Long {
        var localAttachmentId = attachmentCursor.getLong(
            attachmentCursor.getColumnIndex("attachment_id"))
        // For example, attachment_id -1 with _id 42 returns 42, while attachment_id 0 is kept as
        // 0.
        if (localAttachmentId < 0) {
            localAttachmentId = attachmentCursor.getLong(
                attachmentCursor.getColumnIndex("_id"))
        }
        return localAttachmentId
    }

    /**
     * A null column stays a null Uri; any other string is parsed without validation.
     */
    private fun getLocalPathUri(localPathUriString: String?) =
        localPathUriString?.let { Uri.parse(it) }

    @JvmStatic
    fun getContentType(contentTypeString: String, name: String): String {
        Timber.v("getContentType %s, %s", contentTypeString, name)

        // The lowercased input is the default result, so an unchanged type still comes back
        // lowercased using the device locale.
        var contentType = contentTypeString.lowercase(Locale.getDefault())

        if ((MimeTypeMap.getSingleton() != null &&
                    !MimeTypeMap.getSingleton().hasMimeType(contentTypeString)) ||
            contentTypeString.startsWith(CONTENT_TYPE_APPLICATION_OCTET_STREAM) ||
            contentTypeString.startsWith(CONTENT_TYPE_GENERIC)) {

            val type = MimeUtility.getMimeTypeByExtension(name)
            if (CONTENT_TYPE_APPLICATION_OCTET_STREAM != type) {
                contentType = type
            }
        }
        Timber.v("returned, %s", contentType)

        return contentType
    }

    @JvmStatic
    fun fromAttachmentEntity(attachmentEntity: AttachmentEntity, accountId: Long): Attachment {
        // A null id or size throws NullPointerException here rather than producing a partial
        // object.
        val id: Long = attachmentEntity.id!!
        val name = attachmentEntity.name ?: ""
        val attachmentUri = attachmentEntity.uri
        val temporaryUriFactoryUri = attachmentEntity.temporaryUri
        // A missing path becomes an empty Uri, not null as in the cursor path.
        val attachmentLocalPathUri = Uri.parse(attachmentEntity.localPathUri ?: "")
        val size: Long = attachmentEntity.size!!
        // A missing attachmentId becomes -1, with no fallback to the row id, unlike
        // getAttachmentIdFromCursor.
        val attachmentId = (attachmentEntity.attachmentId?.toLong()) ?: -1
        val status = attachmentEntity.status ?: -1
        val androidStoreData = attachmentEntity.androidStoreData
        val mailId = attachmentEntity.mailId
        // A missing content type is passed as an empty string, so the file-name guess decides the
        // result whenever that guess is not octet-stream.
        val mimeType = attachmentEntity.contentType ?: ""
        val contentType = getContentType(mimeType, name)
        val cid = attachmentEntity.contentId
        // A missing inline flag counts as not inline, as in the cursor path; only a nonzero value means inline.
        val inline = attachmentEntity.inline != null && attachmentEntity.inline != 0
        // As in createFromCursor, action is -1.
        val unknownTypeThatIsSaved = -1

        return Attachment(id, name, attachmentUri, temporaryUriFactoryUri, attachmentLocalPathUri,
            size, attachmentId, accountId, status, unknownTypeThatIsSaved, androidStoreData,
            mailId, contentType, cid, inline)
    }
}
