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
)
