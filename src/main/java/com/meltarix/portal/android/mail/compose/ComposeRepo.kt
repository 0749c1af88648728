/*
 * Adds a server thumbnail to an attachment by asking ComposeNetworkExecutor for a thumbnail
 * address. Three cases give an unsuccessful AttachmentDownloadResult with no attachment: a missing
 * attachment id, a null or empty mailUri, or a null answer from the executor. Exceptions named in
 * @Throws are not caught here and reach the caller.
 */
package com.meltarix.portal.android.mail.compose

import com.meltarix.portal.android.mail.compose.data.AttachmentDownloadResult
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.rest.ComposeNetworkExecutor
import com.meltarix.portal.android.mail.draftsync.exceptions.DraftSyncException

import java.io.FileNotFoundException

/**
 * The compose screen's access to the mail service: thumbnails of attachments of drafts that are
 * only on the server.
 */
class ComposeRepo(private val composeNetworkExecutor: ComposeNetworkExecutor) {

    /**
     * Downloads the thumbnail of a forwarded attachment of the mail at mailUri; the result holds
     * the attachment with its thumbnail, or no attachment when there is no thumbnail.
     */
    @Throws(DraftSyncException::class, FileNotFoundException::class)
    suspend fun downloadThumbnailForAttachment(
        accountId: Long,
        mailUri: String?,
        attachment: ComposeAttachmentRepresentation,
        width: Int,
        height: Int
    ): AttachmentDownloadResult {
        // Without an id there is nothing to ask the server for, so the method fails before any
        // network call.
        val attachmentId = attachment.id ?: return AttachmentDownloadResult(false)
        if (mailUri.isNullOrEmpty()) return AttachmentDownloadResult(false)

        // The id and the attachment's uri are sent as strings, and a null thumbnail address ends
        // in failure.
        val thumbnailUri = composeNetworkExecutor.downloadAttachmentThumbnail(
            accountId,
            mailUri,
            attachmentId.toString(),
            attachment.uri.toString(),
            width,
            height
        ) ?: return AttachmentDownloadResult(false)
        // The attachment comes back with thumbnailUri set to the downloaded address and every
        // other value taken from it.
        return AttachmentDownloadResult(true, attachment.copy(thumbnailUri = thumbnailUri))
    }
}
