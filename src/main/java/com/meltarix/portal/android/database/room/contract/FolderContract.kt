/*
 * Holds the folder table's column names, mostly snake_case, and a path-only Uri for folders; the
 * whole object is module-internal.
 */
package com.meltarix.portal.android.database.room.contract

import android.net.Uri

internal object FolderContract {
    internal val FOLDER_URI: Uri = Uri.parse("/folder")
    /**
     * "_id" is the column FolderDao.getById filters on, so this value and that query must change
     * together.
     */
    const val id = "_id"
    const val name = "name"
    const val unreadCount = "unread_count"
    const val totalMailCount = "total_mail_count"
    const val type = "type"
    const val accountUid = "account_uid"
    const val path = "path"
    const val parentFolderId = "parent_folder_id"
    const val remoteFolderUid = "remote_folder_uid"
    const val lastVisit = "last_visit"
    const val lastSynced = "last_synced"
    const val isSyncEnabled = "is_sync_enabled"
    const val expireDays = "expire_days"
    const val sortingPath = "sorting_path"
    const val depth = "depth"
    const val etag = "etag"
    const val currentlyRefreshing = "currently_refreshing"
}
