/*
 * Rows report a tap with everything needed to open the attachment, and report the save actions
 * with the id and the row position.
 */
package com.meltarix.portal.ui.attachment.bottomview

/**
 * What the attachment rows of a mail report to the mail view.
 */
interface AttachmentItemClickListener {
    fun onItemClicked(attachmentId: Long, accountId: Long, mailId: Long, fileName: String, contentType: String)

    fun onSaveToFileClicked(attachmentId: Long, position: Int)

    /**
     * Only the two uris may be null; the name and the position are always passed.
     */
    fun onSaveToCloudClicked(attachmentId: Long, attachmentUri: String?, attachmentName: String, temporaryUri: String?, position: Int)
}
