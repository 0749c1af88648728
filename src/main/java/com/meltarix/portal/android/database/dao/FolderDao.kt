/*
 * Reads and updates mail folder rows through the app's content provider, not the database
 * directly, and turns the returned cursors into FolderEntity objects. Every query targets the
 * folder URI from MailProvider, filtered by account, parent or id, and toListAndClose maps each
 * cursor to a list with FolderEntityConverter. Single-field updates go straight to a per-folder
 * URI. Sorting-path changes are only built as ContentProviderOperation objects, which the caller
 * collects and passes to applyBatchOperations to run under the provider's authority.
 */
package com.meltarix.portal.android.database.dao

import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.OperationApplicationException
import android.database.sqlite.SQLiteException
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.android.database.converter.toListAndClose
import com.meltarix.portal.android.database.entities.FolderEntity
import com.meltarix.portal.android.database.entities.FolderEntityConverter

class FolderDao(
        private val contentResolver: ContentResolver,
        private val context: Context
) {

    /**
     * Only the two account-wide listings use this column subset; the other queries pass null and
     * receive whatever columns the provider returns.
     */
    private val folderProjection = arrayOf(
            "_id",
            "uid",
            "account_id",
            "name",
            "unread_count",
            "starred_count",
            "message_count",
            "type",
            "is_sync_enabled",
            "parent_folder_id",
            "last_synced",
            "sorting_path",
            "depth",
            "currently_refreshing",
            "expire_days",
            "last_visit_date"
    )

    @SuppressLint("Recycle")
    fun getFoldersByType(accountId: Long, folderType: Int): List<FolderEntity> {
        // Both numbers are sent as strings because ContentResolver selection arguments are a
        // String array.
        val selectionArgs = arrayOf(accountId.toString(), folderType.toString())
        return contentResolver.query(MailProvider.getFolderUri(context),
                null,
                "account_id=? AND type=?",
                selectionArgs,
                null).toListAndClose { cursor -> FolderEntityConverter.parseToSingleRow(cursor) }

    }

    @SuppressLint("Recycle")
    fun getRootFoldersWithoutSmartInbox(accountId: Long): List<FolderEntity> {
        // "0" excludes smart-inbox virtual folders, and "-1" keeps only rows whose
        // parent_folder_id is -1, which this method treats as root folders.
        val selectionArgs = arrayOf(accountId.toString(), "0", "-1")
        return contentResolver.query(MailProvider.getFolderUri(context),
                null,
                "account_id=? AND is_smart_inbox_virtual_folder=? AND parent_folder_id=?",
                selectionArgs,
                null).toListAndClose { cursor -> FolderEntityConverter.parseToSingleRow(cursor)}

    }

    @SuppressLint("Recycle")
    fun getSmartInboxFolders(accountId: Long): List<FolderEntity> {
        // "1" keeps only the rows flagged as smart-inbox virtual folders, the complement of the
        // "0" filter used elsewhere.
        val selectionArgs = arrayOf(accountId.toString(), "1")
        return contentResolver.query(MailProvider.getFolderUri(context),
                null,
                "account_id=? AND is_smart_inbox_virtual_folder=?",
                selectionArgs,
                null).toListAndClose { cursor -> FolderEntityConverter.parseToSingleRow(cursor)}

    }

    @SuppressLint("Recycle")
    fun getAllFoldersWithoutSmartInbox(accountId: Long): List<FolderEntity> {
        val selectionArgs = arrayOf(accountId.toString(), "0")
        return contentResolver.query(MailProvider.getFolderUri(context),
                folderProjection,
                "account_id=? AND is_smart_inbox_virtual_folder=?",
                selectionArgs,
                null).toListAndClose { cursor -> FolderEntityConverter.parseToSingleRow(cursor) }
    }

    @SuppressLint("Recycle")
    fun getAllFolders(accountId: Long): List<FolderEntity> {
        val selectionArgs = arrayOf(accountId.toString())
        return contentResolver.query(MailProvider.getFolderUri(context),
                folderProjection,
                "account_id=? ",
                selectionArgs,
                null).toListAndClose { cursor -> FolderEntityConverter.parseToSingleRow(cursor) }
    }

    @SuppressLint("Recycle")
    fun getImmediateSubfolders(parentFolderId: Long): List<FolderEntity> {
        // Matches direct children only; grandchildren carry a different parent_folder_id and are
        // not returned.
        val selectionArgs = arrayOf(parentFolderId.toString())
        return contentResolver.query(
            MailProvider.getFolderUri(context),
            null,
            "parent_folder_id=?",
            selectionArgs,
            null
        ).toListAndClose { cursor -> FolderEntityConverter.parseToSingleRow(cursor) }
    }

    @SuppressLint("Recycle")
    fun getImmediateSubfolderCount(parentFolderId: Long): Int {
        // Counts the matching rows without parsing them. A null cursor from the provider gives 0,
        // and use closes the cursor once it has been counted.
        val selectionArgs = arrayOf(parentFolderId.toString())
        return contentResolver.query(
            MailProvider.getFolderUri(context),
            null,
            "parent_folder_id=?",
            selectionArgs,
            null
        )?.use { cursor -> cursor.count } ?: 0
    }

    @SuppressLint("Recycle")
    fun getFolder(folderId: Long): FolderEntity? {
        // Returns the first parsed row, or null when no folder has this id.
        val selectionArgs = arrayOf(folderId.toString())
        return contentResolver.query(
            MailProvider.getFolderUri(context),
            null,
            "_id=?",
            selectionArgs,
            null
        ).toListAndClose { cursor -> FolderEntityConverter.parseToSingleRow(cursor) }
            .firstOrNull()
    }

    @SuppressLint("Recycle")
    fun getAccountUnreadCount(accountId: Long): Long {
        // Sums over non-virtual folders only, treating a null count as zero; for example, counts
        // 3, null and 5 give 8.
        return getAllFoldersWithoutSmartInbox(accountId).sumOf {
            it.unreadCount ?: 0L
        }
    }

    /**
     * Builds the update but does not run it. It matches by _id on the general folder URI and
     * changes nothing until it is passed to applyBatchOperations.
     */
    fun createUpdateSortingPathOperation(folderId: Long, newSortingPath: String): ContentProviderOperation =
            ContentProviderOperation.newUpdate(MailProvider.getFolderUri(context))
                    .withSelection("_id=?", arrayOf(folderId.toString())).withValue("sorting_path", newSortingPath).build()


    /**
     * Targets the single-folder URI with no extra selection and returns true only if the provider
     * reports at least one changed row.
     */
    fun updateFolderSyncState(folderId: Long, sync: Boolean): Boolean {
        val values = ContentValues().apply { put("is_sync_enabled", sync) }
        return contentResolver.update(MailProvider.getSingleFolderUri(context,folderId),values,null,null) > 0
    }

    /**
     * Follows the same pattern as the sync update, so it returns false when no row has this id.
     */
    fun updateFolderLastVisitDate(folderId: Long, lastVisitDate: Long) : Boolean {
        val values = ContentValues().apply { put("last_visit_date",lastVisitDate) }
        return contentResolver.update(MailProvider.getSingleFolderUri(context,folderId),values, null,null) > 0
    }

    fun applyBatchOperations(batchOperations: List<ContentProviderOperation>,
                             exceptionClause: ((Exception) -> Unit)?) {
        try {
            // The list is copied because applyBatch takes an ArrayList.
            contentResolver.applyBatch(MailProvider.getAuthority(context), ArrayList(batchOperations))
        } catch (exception: OperationApplicationException) {
            // Only OperationApplicationException and SQLiteException are routed to the callback.
            // With a null callback they are dropped, and any other exception reaches the caller.
            exceptionClause?.invoke(exception)
        } catch (sqLiteException: SQLiteException) {
            exceptionClause?.invoke(sqLiteException)
        }
    }
}
