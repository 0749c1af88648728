/*
 * Room row for one saved state of a draft: its headers as text, priority, read-receipt flag,
 * creation time, sync state, and the uris of its body and quote files.
 */
package com.meltarix.portal.android.mail.draftsync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import com.meltarix.portal.android.mail.draftsync.enums.DraftPriority
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState

import java.util.Date

/**
 * One saved state of a draft. The body is stored in a file (bodyUri), the quoted mail of a reply
 * or forward in another (localQuoteUri). Deleting the draft deletes its revisions.
 */
@Entity(
    tableName = "DraftRevision",
    foreignKeys = [ForeignKey(entity = Draft::class, parentColumns = ["id"], childColumns = ["draftId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("draftId")]
)
/**
 * Addresses are single comma-separated strings such as "a@x, b@y". That is the form MailMetaInfo
 * writes and DraftUploadRequestBody splits again. On insert, draftId must name an existing Draft
 * row because of the foreign key. previousRevisionId has no foreign key, so nothing checks that it
 * names an existing row. The from and to columns share names with SQL keywords, so raw queries
 * such as DraftRevisionView must quote them in backticks.
 */
data class Revision(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    @ColumnInfo(name = "draftId")
    val draftId: Long,
    @ColumnInfo(name = "previousRevisionId")
    val previousRevisionId: Long? = null,
    @ColumnInfo(name = "subject")
    val subject: String?,
    @ColumnInfo(name = "sender")
    val sender: String?,
    @ColumnInfo(name = "from")
    val from: String?,
    @ColumnInfo(name = "previewText")
    val previewText: String?,
    @ColumnInfo(name = "to")
    val to: String?,
    @ColumnInfo(name = "cc")
    val cc: String?,
    @ColumnInfo(name = "bcc")
    val bcc: String?,
    @ColumnInfo(name = "priority")
    val priority: DraftPriority,
    @ColumnInfo(name = "dispositionNotificationRequested")
    val dispositionNotificationRequested: Boolean,
    @ColumnInfo(name = "created")
    val creationDate: Date,
    @ColumnInfo(name = "localQuoteUri")
    val localQuoteUri: String?,
    @ColumnInfo(name = "draftSyncState")
    val draftSyncState: DraftSyncState,
    @ColumnInfo(name = "bodyUri")
    val bodyUri: String?,
    @ColumnInfo(name = "mailIsQueued")
    val mailIsQueued: Boolean = false
)
