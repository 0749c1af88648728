package com.meltarix.portal.android.database.room.entities

import android.content.ContentValues
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "folder",
    indices = [Index(value = ["account_uid", "name"], unique = true)],
    foreignKeys = [ForeignKey(
        entity = AccountEntity::class,
        parentColumns = ["account_uid"],
        childColumns = ["account_uid"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class FolderEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "folder_id")
    val id: Long = 0,

    @ColumnInfo(name = "remote_folder_uid")
    val remoteFolderUid: String,

    @ColumnInfo(name = "account_uid", index = true)
    val accountUid: String,

    @ColumnInfo(name = "name")
    var name: String,

    @ColumnInfo(name = "path")
    var path: String,

    @ColumnInfo(name = "type")
    val type: Int,

    @ColumnInfo(name = "unread_count")
    var unreadCount: Int,

    @ColumnInfo(name = "total_mail_count")
    var totalMailCount: Long?,

    @ColumnInfo(name = "is_sync_enabled")
    var isSyncEnabled: Boolean,

    @ColumnInfo(name = "parent_folder_id")
    var parentFolderId: Long,

    @ColumnInfo(name = "last_synced")
    var lastSynced: Long = 0,

    @ColumnInfo(name = "depth")
    var depth: Long = 0,

    @ColumnInfo(name = "currently_refreshing")
    var currentlyRefreshing: Boolean,

    @ColumnInfo(name = "sorting_path")
    var sortingPath: String,

    @ColumnInfo(name = "etag")
    var etag: String?,

    @ColumnInfo(name = "expire_days")
    var expireDays: Int?,

    val lastVisit: Long
) {


    /**
     * Copies only the keys present in values, so absent keys leave fields unchanged. The id,
     * remoteFolderUid, accountUid, type and lastVisit fields are never touched here. A key that is
     * present but maps to null, or to a value the getter cannot convert, throws when the field is
     * non-null.
     */
    fun updateByValues(values: ContentValues) {
        if (values.containsKey("unread_count")) {
            unreadCount = values.getAsInteger("unread_count")
        }
        if (values.containsKey("total_mail_count")) {
            // totalMailCount, expireDays and etag are nullable, so a present key holding null
            // clears them rather than failing.
            totalMailCount = values.getAsLong("total_mail_count")
        }
        if (values.containsKey("parent_folder_id")) {
            parentFolderId = values.getAsLong("parent_folder_id")
        }
        if (values.containsKey("depth")) {
            depth = values.getAsLong("depth")
        }
        if (values.containsKey("currently_refreshing")) {
            currentlyRefreshing = values.getAsBoolean("currently_refreshing")
        }
        if (values.containsKey("sorting_path")) {
            sortingPath = values.getAsString("sorting_path")
        }
        if (values.containsKey("is_sync_enabled")) {
            isSyncEnabled = values.getAsBoolean("is_sync_enabled")
        }
        if (values.containsKey("path")) {
            path = values.getAsString("path")
        }
        if (values.containsKey("name")) {
            name = values.getAsString("name")
        }
        if (values.containsKey("last_synced")) {
            lastSynced = values.getAsLong("last_synced")
        }
        if (values.containsKey("expire_days")) {
            expireDays = values.getAsInteger("expire_days")
        }
        if (values.containsKey("etag")) {
            etag = values.getAsString("etag")
        }
    }

    companion object {
        /**
         * The id is left at 0 so Room assigns one on insert. Only currently_refreshing and
         * last_visit fall back to defaults, false and 0, when missing. Every other non-null field
         * needs its key, and the explicit getAsLong calls override the constructor defaults for
         * lastSynced and depth.
         */
        fun ContentValues.toFolderEntity(): FolderEntity {
            return FolderEntity(
                remoteFolderUid = getAsString("remote_folder_uid"),
                accountUid = getAsString("account_uid"),
                name = getAsString("name"),
                path = getAsString("path"),
                type = getAsInteger("type"),
                unreadCount = getAsInteger("unread_count"),
                totalMailCount = getAsLong("total_mail_count"),
                isSyncEnabled = getAsBoolean("is_sync_enabled"),
                parentFolderId = getAsLong("parent_folder_id"),
                lastSynced = getAsLong("last_synced"),
                depth = getAsLong("depth"),
                currentlyRefreshing = getAsBoolean("currently_refreshing") ?: false,
                sortingPath = getAsString("sorting_path"),
                etag = getAsString("etag"),
                expireDays = getAsInteger("expire_days"),
                lastVisit = getAsLong("last_visit") ?: 0
            )

        }

    }
}
