package com.meltarix.portal.android.mail.outboxsync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.meltarix.portal.android.mail.outboxsync.enums.OutboxMailPriority
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState

import java.util.Date

/**
 * A mail waiting in the outbox; its body is in the file at bodyUri. The quoted mail ids tell the
 * server which mail was forwarded or answered, so that it can flag it.
 */
@Entity(tableName = "OutboxMail")
data class OutboxMail(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0L,
    @ColumnInfo(name = "account_id")
    val accountId: Long,
    @ColumnInfo(name = "subject")
    val subject: String?,
    @ColumnInfo(name = "sender")
    val sender: String?,
    @ColumnInfo(name = "from")
    val from: String?,
    @ColumnInfo(name = "preview_text")
    val previewText: String?,
    @ColumnInfo(name = "to")
    val to: String?,
    @ColumnInfo(name = "cc")
    val cc: String?,
    @ColumnInfo(name = "bcc")
    val bcc: String?,
    @ColumnInfo(name = "priority")
    val priority: OutboxMailPriority,
    @ColumnInfo(name = "disposition_notification_requested")
    val dispositionNotificationRequested: Boolean,
    @ColumnInfo(name = "bodyUri")
    val bodyUri: String?,
    @ColumnInfo(name = "sync_state")
    val outboxSyncState: OutboxSyncState,
    @ColumnInfo(name = "creation_date")
    val creationDate: Date,
    @ColumnInfo(name = "enhanced_status_message")
    val enhancedStatusMessage: String? = null,
    @ColumnInfo(name = "forwarded_quoted_mailId")
    val forwardedQuotedMailId: String? = null,
    @ColumnInfo(name = "quoted_quoted_mailId")
    val replayedQuotedMailId: String? = null,
    @ColumnInfo(name = "pgp_type")
    val pgpType: String? = null,
    @ColumnInfo(name = "is_html")
    val isHtml: Boolean = true
)
