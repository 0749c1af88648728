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
)
