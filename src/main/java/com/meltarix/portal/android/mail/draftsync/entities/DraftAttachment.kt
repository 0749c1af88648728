/*
 * Room row for one attachment of a revision, with an optional name, uri, thumbnail, size, content
 * type and source type.
 */
package com.meltarix.portal.android.mail.draftsync.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

import com.meltarix.portal.android.mail.draftsync.enums.DraftAttachmentSourceType

/**
 * An attachment of a draft revision; where its content comes from depends on draftSourceType.
 */
@Entity(
    tableName = "DraftAttachment",
    foreignKeys = [ForeignKey(entity = Revision::class, parentColumns = ["id"], childColumns = ["revisionId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("revisionId")]
)
/**
 * The cascade means deleting a revision deletes its attachments, and so does deleting its draft,
 * through Revision's own cascade. On insert, revisionId must name an existing DraftRevision row.
 * Leaving id null lets Room assign one.
 */
data class DraftAttachment(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,
    @ColumnInfo(name = "revisionId")
    val revisionId: Long,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "attachmentUri")
    val attachmentUri: String?,
    @ColumnInfo(name = "thumbnailUri")
    val thumbnailUri: String?,
    @ColumnInfo(name = "size")
    val size: Long?,
    @ColumnInfo(name = "contentType")
    val contentType: String?,
    @ColumnInfo(name = "draftSourceType")
    val draftSourceType: DraftAttachmentSourceType?
)
