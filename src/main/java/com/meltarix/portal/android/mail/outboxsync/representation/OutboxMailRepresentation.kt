package com.meltarix.portal.android.mail.outboxsync.representation

import com.meltarix.portal.android.mail.outboxsync.enums.OutboxMailPriority
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState

import java.util.Date

/**
 * A mail of the outbox as the other modules see it; id 0 stands for a mail not stored yet.
 */
data class OutboxMailRepresentation(
    val id: Long = 0L,
    val accountId: Long,
    val date: Date,
    val syncState: OutboxSyncState,
    val bodyUri: String?,
    val subject: String,
    val sender: String?,
    val from: String?,
    val previewText: String,
    val to: String,
    val cc: String,
    val bcc: String,
    val priority: OutboxMailPriority,
    val dispositionNotificationRequested: Boolean,
    val hasAttachments: Boolean = false,
    val forwardedQuotedMailId: String? = null,
    val replayedQuotedMailId: String? = null,
    val isHtmlContent: Boolean = true,
    val pgpContentType: String? = null
) {
    /**
     * A mail written in the compose screen, under the names the compose converter passes.
     */
    constructor(
        accountId: Long,
        sentDate: Date,
        outboxSyncState: OutboxSyncState,
        bodyUri: String?,
        subject: String,
        nameFrom: String?,
        addressFrom: String?,
        addressesTo: String,
        addressesCc: String,
        addressesBcc: String,
        priority: OutboxMailPriority,
        asksForReadReceipt: Boolean,
        preview: String,
        forwardedTrinityMailId: String?,
        answeredTrinityMailId: String?,
        isHtmlContent: Boolean,
        pgpType: String?
    ) : this(
        accountId = accountId,
        date = sentDate,
        syncState = outboxSyncState,
        bodyUri = bodyUri,
        subject = subject,
        sender = nameFrom,
        from = addressFrom,
        to = addressesTo,
        cc = addressesCc,
        bcc = addressesBcc,
        priority = priority,
        dispositionNotificationRequested = asksForReadReceipt,
        previewText = preview,
        forwardedQuotedMailId = forwardedTrinityMailId,
        replayedQuotedMailId = answeredTrinityMailId,
        isHtmlContent = isHtmlContent,
        pgpContentType = pgpType
    )
}
