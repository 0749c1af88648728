/*
 * Builds a mail list attachment item from the current row of an attachment cursor. It reads the
 * name, mail id and content type, resolves the content type and file type info, and strips the
 * extension from the displayed name only when the format is known.
 */
package com.meltarix.portal.database.providers.clients

import android.content.Context
import android.database.Cursor
import com.meltarix.portal.android.mail.mailutils.FileTypeInfoRes
import com.meltarix.portal.ui.attachment.AttachmentConverter
import com.meltarix.portal.ui.maillist.view.MailListAttachmentView

object MailListAttachmentConverter {
    @JvmStatic
    fun createFromCursor(context: Context, attachmentCursor: Cursor): MailListAttachmentView.DataItem {
        // The cursor must carry name, mail_id and content_type columns; name is read twice, as
        // fileName and as nameValue.
        val fileName = attachmentCursor.getString(attachmentCursor.getColumnIndex("name"))
        val mailId = attachmentCursor.getLong(attachmentCursor.getColumnIndex("mail_id"))
        val contentTypeValue = attachmentCursor.getString(attachmentCursor.getColumnIndex("content_type"))
        val nameValue = attachmentCursor.getString(attachmentCursor.getColumnIndex("name"))
        val contentType = AttachmentConverter.getContentType(contentTypeValue, nameValue)
        val fileTypeInfoRes = FileTypeInfoRes(context, contentType, fileName)
        val displayName = if (fileTypeInfoRes.isKnownFormat) {
            removeExtension(fileName)
        } else {
            fileName
        }
        val iconMiniAttrRes = fileTypeInfoRes.iconMiniAttrRes
        return MailListAttachmentView.DataItem(
                displayName,
                iconMiniAttrRes,
                AttachmentConverter.getAttachmentIdFromCursor(attachmentCursor),
                mailId
        )
    }

    /**
     * Cuts at the last dot, so "report.final.pdf" gives "report.final"; a name without a dot comes
     * back unchanged.
     */
    private fun removeExtension(fileName: String): String =
            fileName.lastIndexOf('.').takeIf { it != -1 }?.let { fileName.substring(0, it) } ?: fileName
}
