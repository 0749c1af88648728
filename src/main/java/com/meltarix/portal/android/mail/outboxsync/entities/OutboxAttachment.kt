/*
 * Room entity for one attachment row of an outbox mail, read back column by column by
 * OutboxAttachmentDao_Impl.
 */
package com.meltarix.portal.android.mail.outboxsync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import com.meltarix.portal.android.mail.outboxsync.enums.OutboxAttachmentSourceType

/**
 * An attachment of a mail in the outbox; it goes when its mail goes.
 */
@Entity(
    tableName = "OutboxAttachment",
    foreignKeys = [ForeignKey(entity = OutboxMail::class, parentColumns = ["id"], childColumns = ["mail_id"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("mail_id")]
)
/**
 * id defaults to null, so a new row gets its id from SQLite on insert. mailId must be the id of an
 * existing OutboxMail row, because the enforced foreign key fails the insert otherwise. The source
 * type is kept in an INTEGER column and converted by OutboxConverters.
 */
data class OutboxAttachment(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    @ColumnInfo(name = "mail_id")
    val mailId: Long,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "attachment_uri")
    val attachmentUri: String?,
    @ColumnInfo(name = "source_uri")
    val sourceUri: String? = null,
    @ColumnInfo(name = "thumbnail_uri")
    val thumbnailUri: String? = null,
    @ColumnInfo(name = "size")
    val size: Long?,
    @ColumnInfo(name = "content_type")
    val contentType: String?,
    @ColumnInfo(name = "source_type")
    val attachmentSourceType: OutboxAttachmentSourceType
)
