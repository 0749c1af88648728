/*
 * Gives the attachment record's field names as public string constants, plus a path-only Uri for
 * attachments.
 */
package com.meltarix.portal.android.database.room.contract

import android.net.Uri

object AttachmentContract {
    /**
     * Uri.parse on a bare path gives a relative Uri with no scheme or authority; unlike the names,
     * it is internal.
     */
    internal val ATTACHMENT_URI: Uri = Uri.parse("/attachment")

    const val attachmentId = "attachmentId"
    const val contentId = "contentId"
    const val contentType = "contentType"
    const val name = "name"
    const val contentDescription = "contentDescription"
    const val size = "size"
    const val uri = "uri"
    const val androidStoreData = "androidStoreData"
    const val status = "status"
    const val localPathUri = "localPathUri"
    const val mailId = "mailId"
    const val inline = "inline"
}
