package com.meltarix.portal.android.mail.draftsync

import com.meltarix.portal.android.mail.draftsync.enums.DraftPriority
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState

import java.util.Date

/**
 * A draft as the other modules see it: its latest revision together with the draft's flags.
 * draftId 0 stands for a draft that is not stored yet.
 */
data class DraftRepresentation(
    val draftId: Long = 0L,
    val accountId: Long,
    val creationDate: Date,
    val draftSyncState: DraftSyncState,
    val bodyUri: String?,
    val localQuoteUri: String? = null,
    val subject: String,
    val sender: String?,
    val from: String,
    val previewText: String,
    val uid: String? = null,
    val to: String,
    val cc: String,
    val bcc: String,
    val priority: DraftPriority,
    val dispositionNotificationRequested: Boolean,
    val isRead: Boolean = true,
    val isFlagged: Boolean = false,
    val currentDraftMillis: Long = creationDate.time,
    val hasAttachments: Boolean = false
) {
    /**
     * A draft written in the compose screen, under the names the compose converter passes.
     */
    constructor(
        draftId: Long,
        accountId: Long,
        timestamp: Date,
        state: DraftSyncState,
        bodyUri: String?,
        quoteUri: String?,
        subject: String,
        fromName: String?,
        fromAddress: String,
        preview: String,
        to: String,
        cc: String,
        bcc: String,
        priority: DraftPriority,
        dispositionNotificationRequested: Boolean
    ) : this(
        draftId = draftId,
        accountId = accountId,
        creationDate = timestamp,
        draftSyncState = state,
        bodyUri = bodyUri,
        localQuoteUri = quoteUri,
        subject = subject,
        sender = fromName,
        from = fromAddress,
        previewText = preview,
        to = to,
        cc = cc,
        bcc = bcc,
        priority = priority,
        dispositionNotificationRequested = dispositionNotificationRequested
    )

    /**
     * A stored draft, under the names the draft sync's converter passes (the draft's database id
     * as id, listed last so that this constructor differs from the primary one).
     */
    constructor(
        accountId: Long,
        creationDate: Date,
        draftSyncState: DraftSyncState,
        bodyUri: String?,
        localQuoteUri: String?,
        subject: String,
        sender: String?,
        from: String,
        previewText: String,
        uid: String?,
        to: String,
        cc: String,
        bcc: String,
        priority: DraftPriority,
        dispositionNotificationRequested: Boolean,
        isRead: Boolean,
        isFlagged: Boolean,
        currentDraftMillis: Long,
        hasAttachments: Boolean,
        id: Long
    ) : this(
        id, accountId, creationDate, draftSyncState, bodyUri, localQuoteUri, subject, sender, from,
        previewText, uid, to, cc, bcc, priority, dispositionNotificationRequested, isRead, isFlagged,
        currentDraftMillis, hasAttachments
    )

    /**
     * A mail of the outbox turned back into a draft, under the names the outbox converter passes;
     * a mail without a from address takes its sender's.
     */
    constructor(
        accountId: Long,
        date: Date,
        state: DraftSyncState,
        bodyUri: String?,
        subject: String,
        sender: String?,
        from: String?,
        to: String,
        previewText: String,
        cc: String,
        bcc: String,
        priority: DraftPriority,
        dispositionNotificationRequested: Boolean
    ) : this(
        accountId = accountId,
        creationDate = date,
        draftSyncState = state,
        bodyUri = bodyUri,
        subject = subject,
        sender = sender,
        from = from ?: sender ?: "",
        previewText = previewText,
        to = to,
        cc = cc,
        bcc = bcc,
        priority = priority,
        dispositionNotificationRequested = dispositionNotificationRequested
    )
}
