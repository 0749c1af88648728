/*
 * migrateStoredPathsIfNeeded does nothing below API 29. Otherwise it reads every stored backup
 * folder and, if at least one path starts with "/", hands the whole list to Migrator. Migrator
 * replaces each absolute path with the relative path the media store reports for the folder's
 * bucket, then writes all folders back.
 */
package com.meltarix.portal.android.onlinestorage.receiver

import android.content.ContentResolver
import android.os.Build
import android.provider.MediaStore
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolder
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaStoreColumns
import com.meltarix.portal.android.onlinestorage.mediabackup.SyncDatabaseHelper

/**
 * From Android 10 on the media store names a medium's folder by its relative path instead of its
 * absolute file path. Backup folders stored with an absolute path before the device was updated get
 * their relative path, so that the backup keeps finding their media.
 */
class BackupFoldersMigrator(
    private val migrator: Migrator,
    private val syncDatabaseHelper: SyncDatabaseHelper
) {

    fun migrateStoredPathsIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return
        }
        val folders = syncDatabaseHelper.queryAllFolders()
        // One absolute path is enough to start a migration. A null path counts as not absolute,
        // and when no path is absolute nothing is written.
        if (folders.any { it.path?.startsWith("/") == true }) {
            migrator.migrate(folders)
        }
    }

    /**
     * Looks up the relative path of each folder's media bucket and stores the folders with it.
     */
    class Migrator(
        private val contentResolver: ContentResolver,
        private val syncDatabaseHelper: SyncDatabaseHelper
    ) {

        fun migrate(folders: List<BackupFolder>) {
            val migrated = folders.map { folder ->
                val relativePath = if (folder.path?.startsWith("/") == true) findRelativePath(folder.bucketId) else null
                if (relativePath == null) {
                    folder
                } else {
                    BackupFolder(
                        folder.name, folder.bucketId, relativePath, folder.lastPhotoId, folder.lastVideoId,
                        folder.isEnabled, folder.includeSubfolders()
                    )
                }
            }
            // Every folder is written back, the unchanged ones included.
            syncDatabaseHelper.insertFolders(migrated)
        }

        private fun findRelativePath(bucketId: Long): String? {
            // Images are searched before videos, and the first row of the first table with a match
            // wins. A null cursor counts as no match and moves on to the next table.
            for (uri in listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                contentResolver.query(
                    uri, arrayOf(MediaStoreColumns.RELATIVE_OR_ABSOLUTE_PATH),
                    MediaStoreColumns.BUCKET_ID + " = ?", arrayOf(bucketId.toString()), null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0)
                    }
                }
            }
            return null
        }
    }
}
