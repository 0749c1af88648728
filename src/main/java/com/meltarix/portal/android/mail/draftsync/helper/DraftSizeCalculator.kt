package com.meltarix.portal.android.mail.draftsync.helper

import com.meltarix.portal.android.mail.draftsync.DraftSyncModuleAdapter
import com.meltarix.portal.android.mail.draftsync.entities.DraftAttachment
import com.meltarix.portal.android.mail.draftsync.entities.Revision
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import com.meltarix.portal.android.mail.draftsync.file.FileWrapper
import dagger.Reusable
import java.net.URI

/**
 * Fixed allowance for headers, added once per mail regardless of content.
 */
private const val MAIL_HEADER_SIZE_IN_BYTES = 300L

// Attachments grow by about 4/3 when base64 encoded
private const val BASE64_ENCODING_FACTOR = 1.3333334f

/**
 * This helper estimates the size of a draft and derives the sync state it is expected to get
 */
@Reusable
class DraftSizeCalculator(private val fileWrapper: FileWrapper, private val moduleAdapter: DraftSyncModuleAdapter) {
    private fun calculateMailSize(revision: Revision, attachments: List<DraftAttachment>): Long {
        // Example: a 1000-byte body and one 3000-byte attachment give 300 + 1000 + 4000 = 5300
        // bytes.
        var mailSize = MAIL_HEADER_SIZE_IN_BYTES
        if (!revision.bodyUri.isNullOrEmpty()) {
            // bodyUri must be a valid URI string; URI.create throws IllegalArgumentException
            // otherwise.
            mailSize += fileWrapper.fileFromURI(URI.create(revision.bodyUri.toString())).length()
        }
        // A null size counts as 0; the product is truncated, so 3000 * 1.3333334 becomes 4000.
        attachments.forEach { element ->
            mailSize += ((element.size ?: 0) * BASE64_ENCODING_FACTOR).toLong()
        }
        return mailSize
    }

    /**
     * Calculates what would be the draft's new [DraftSyncState] given the provided body/attachment.
     * The following errors are possible:
     *      MAILBOX_QUOTA_EXCEEDED: The draft plus any attachments would exceed the user's storage quota.
     *      DRAFT_TOO_BIG: The draft plus any attachments would exceed the user's permissible mail size.
     * Neither of these errors are terminal, and the draft would be expected to sync successfully were it edited
     *  to decrease its content and/or attachments.
     * PENDING is the state that should be saved to the database/used when communicating
     */
    fun getExpectedDraftSyncState(accountId: Long, revision: Revision, attachments: List<DraftAttachment>): DraftSyncState {
        val mailSize = calculateMailSize(revision, attachments)
        return when {
            // Quota is checked first, so a draft over both limits reports MAILBOX_QUOTA_EXCEEDED.
            // The comparison is strict, so a size exactly at a limit passes.
            mailSize > moduleAdapter.getFreeSpaceForAccount(accountId) -> DraftSyncState.MAILBOX_QUOTA_EXCEEDED
            mailSize > moduleAdapter.getMaxMailSize(accountId) -> DraftSyncState.DRAFT_TOO_BIG
            else -> DraftSyncState.PENDING
        }
    }
}
