/*
 * Defines what the outbox sync code needs from its host: account state, a mail submission
 * communicator, draft folder navigation, attachment download URIs, saving as draft and reporting
 * handled crashes.
 */
package com.meltarix.portal.android.mail.outboxsync

import android.content.Intent
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.outboxsync.operation.network.MailSubmissionCommunicator
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxAttachmentRepresentation
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxMailRepresentation

interface OutboxSyncModuleAdapter {
    fun hasAccountRecentlyUpselled(accountId: Long): Boolean
    @Throws(RequestException::class)
    fun getOutboxSyncServiceCommunicator(accountId: Long): MailSubmissionCommunicator
    fun getDraftFolderIntent(accountId: Long): Intent
    fun requestSmartDriveAttachmentDownloadUri(accountId: Long, resourceId: String): String
    fun saveAsDraft(
        outboxMailRepresentation: OutboxMailRepresentation,
        outboxAttachmentRepresentation: List<OutboxAttachmentRepresentation>
    )
    fun reportHandledCrash(outboxSyncException: OutboxSyncException)
}
