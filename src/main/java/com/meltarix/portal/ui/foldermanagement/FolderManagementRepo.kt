/*
 * Reads an account's mail folders from the database on a background dispatcher and turns each row
 * into a MailFolder ordered by its stored sorting path. Folder edits are handed to run* functions
 * inside the same dispatcher. Re-sorting loads every folder, lets FolderManagementSortHelper
 * recompute the sorting paths, and writes those paths back as one batch of DAO operations.
 */
package com.meltarix.portal.ui.foldermanagement

import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.android.database.entities.FolderEntity
import com.meltarix.portal.android.lib.commands.CommandException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import kotlin.jvm.JvmOverloads

class FolderManagementRepo(
    private val folderDao: FolderDao,
    private val backgroundDispatcher: CoroutineDispatcher
) {

    /**
     * The helper works with the same DAO as this repo.
     */
    private val sortHelper = FolderManagementSortHelper(folderDao)

    /**
     * Only root folders are returned, without the smart inbox, in the sortingPath order that
     * sortAllFoldersAlphabeticallyInDatabase writes.
     */
    suspend fun getFolders(accountId: Long): List<MailFolder> = withContext(backgroundDispatcher) {
        folderDao.getRootFoldersWithoutSmartInbox(accountId)
            .sortedBy { it.sortingPath }
            .map { folderEntity -> folderEntity.toMailFolder(folderDao) }
    }

    suspend fun getSubFolders(parentFolderId: Long): List<MailFolder> = withContext(backgroundDispatcher) {
        folderDao.getImmediateSubfolders(parentFolderId)
            .sortedBy { it.sortingPath }
            .map { folderEntity -> folderEntity.toMailFolder(folderDao) }
    }

    suspend fun getFolder(folderId: Long): MailFolder? = withContext(backgroundDispatcher) {
        folderDao.getFolder(folderId)?.toMailFolder(folderDao)
    }

    /**
     * This is not suspend and does not switch dispatchers, so the reads run on the calling thread.
     * sortAllFoldersAlphabeticallyInDatabase calls it, so that method blocks its caller in the
     * same way.
     */
    fun getAllFoldersForAccount(accountId: Long) = folderDao.getAllFoldersWithoutSmartInbox(accountId)
        .sortedBy { it.sortingPath }
        .map { folderEntity ->
            folderEntity.toMailFolder(folderDao)
        }

    /**
     * Create new folder
     */
    @Throws(CommandException::class)
    suspend fun createFolder(folderName: String, accountId: Long, parentFolderId: Long): Unit =
        withContext(backgroundDispatcher) {
            runCreateFolder(folderName, accountId, parentFolderId)
        }

    /**
     * Delete a folder
     */

    @Throws(CommandException::class)
    suspend fun deleteFolder(accountId: Long, folderId: Long): Unit = withContext(backgroundDispatcher) {
        runDeleteFolder(accountId, folderId)
    }

    /**
     * Rename folder
     */
    @Throws(CommandException::class)
    suspend fun renameFolder(newFolderName: String, accountId: Long, folderId: Long): Unit = withContext(backgroundDispatcher) {
        runRenameFolder(newFolderName, accountId, folderId)
    }

    /**
     * Change the retention of a folder
     */
    @Throws(CommandException::class)
    suspend fun changeExpireTime(newExpireDays: Int, accountId: Long, folderId: Long): Unit =
        withContext(backgroundDispatcher) {
            runChangeExpireTime(newExpireDays, accountId, folderId)
        }

    /**
     * Sorts ALL folders (disregarding depth, type) by type and name with SMART INBOX ignored,
     * and calculates sorting path
     */
    @JvmOverloads
    fun sortAllFoldersAlphabeticallyInDatabase(accountId: Long, exceptionClause: ((Exception) -> Unit)? = null) =
        getAllFoldersForAccount(accountId).let { listWithAllFoldersForAccount ->
            sortHelper.sortAllFoldersAlphabetically(listWithAllFoldersForAccount)
                .map { folder ->
                    folderDao.createUpdateSortingPathOperation(folder.id, folder.sortingPath)
                }
                .let {
                    // exceptionClause defaults to null and is passed to the DAO unchanged. The
                    // result of applyBatchOperations is this method's return value.
                    folderDao.applyBatchOperations(it, exceptionClause)
                }
        }

    /**
     * Returns the DAO's Boolean result unchanged.
     */
    suspend fun updateFolderSyncState(folderId: Long, sync: Boolean): Boolean = withContext(backgroundDispatcher) {
        folderDao.updateFolderSyncState(folderId, sync)
    }
}

/**
 * Null columns get defaults: a parent of -1L (for which the sort helper finds no parent), a depth
 * of -1L, a type of 0 and an empty path. Each conversion runs one subfolder-count query, so
 * listing n folders costs n extra queries.
 */
private fun FolderEntity.toMailFolder(folderDao: FolderDao) = MailFolder(
    id,
    name,
    path ?: "",
    parentFolderId ?: -1L,
    type ?: 0,
    depth ?: -1L,
    sortingPath,
    isSyncEnabled ?: false,
    expireDays ?: 0,
    folderDao.getImmediateSubfolderCount(id)
)
