package com.meltarix.portal.android.database.entities

/**
 * A row of the folder table of [com.meltarix.portal.android.database.MailProvider], in the column
 * order that [FolderEntityConverter] reads.
 */
data class FolderEntity(
    val id: Long,
    val uid: String?,
    val accountId: Long,
    val name: String,
    val path: String?,
    val unreadCount: Long?,
    val starredCount: Long?,
    val messageCount: Long?,
    val type: Int?,
    val isSyncEnabled: Boolean?,
    val parentFolderId: Long?,
    val lastSynced: Long?,
    val depth: Long?,
    val currentlyRefreshing: Boolean?,
    val sortingPath: String,
    val etag: String?,
    val expireDays: Int?,
    val lastVisit: Long
)
