/*
 * Rewrites folder sortingPath values so that the stored order matches a given list order, then
 * renumbers every descendant beneath each folder. Both public methods get a batch from the
 * provider, reset it, queue one update per folder and per descendant, and commit once. A folder's
 * own level is replaced with its list position at its depth. Its subfolders receive paths built
 * from the parent's new path by recursion. Subfolders are looked up through the provider client by
 * parent id, so the queued, uncommitted updates do not change which children are found.
 */
package com.meltarix.portal.ui.utils

import android.content.OperationApplicationException
import android.os.RemoteException
import com.meltarix.portal.database.MailProviderBatchOperation
import com.meltarix.portal.database.orm.MailFolder
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.helper.FolderHelper
import com.meltarix.portal.ui.foldermanagement.data.FolderManagementFolderItem
import timber.log.Timber

class FolderListPersister(
    private val folderProviderClient: FolderProviderClient,
    private val mailProviderBatchOperationProvider: MailProviderBatchOperationProvider
) {

    fun updateSortingPath(mailFoldersAtFirstLevel: List<MailFolder>) {
        // The batch is reset before queuing, and all updates for the whole tree go into the single
        // commit at the end.
        val batchOperation = mailProviderBatchOperationProvider.provideMailProviderBatchOperation()
        batchOperation.reset()
        updateSortingPath(batchOperation, mailFoldersAtFirstLevel)
        commitToDb(batchOperation)
    }

    private fun updateSortingPath(batchOperation: MailProviderBatchOperation, mailFolders: List<MailFolder>) {
        // Positions count from 0 in list order. For example, the third folder gets 2 at its own
        // depth level.
        var position = 0
        mailFolders.forEach { mailFolder ->
            val currentSortingPath: String = mailFolder.sortingPath!!

            // Every folder needs a non-null sortingPath, or the !! above throws
            // NullPointerException. Only the segment at this folder's depth is replaced; the rest
            // of the path is kept.
            val newSortingPath = FolderHelper.setSortingForSpecifiedLevel(currentSortingPath, mailFolder.depth.toInt(), position)
            batchOperation.updateSortingPath(mailFolder.id, newSortingPath)
            Timber.v("Save position - %s: %s", FolderHelper.printSortingPath(newSortingPath), mailFolder.path)
            defineSubfoldersSortingPath(folderProviderClient, batchOperation, newSortingPath, mailFolder.id)
            position++
        }
    }

    /**
     * Positions come from list indexes. A folder that cannot be loaded is skipped but still uses
     * up its index, so entries found at 0 and 2 keep a gap at 1.
     */
    fun saveFolderPositions(folderList: List<FolderManagementFolderItem>) {
        // toList copies the incoming list, so the loop walks a snapshot of it.
        val tmpList = folderList.toList()
        val batchOperation = mailProviderBatchOperationProvider.provideMailProviderBatchOperation()
        batchOperation.reset()
        Timber.d("Incoming list %s", tmpList)
        tmpList.forEachIndexed { index, folder ->
            val mailFolder = folderProviderClient.getMailFolder(folder.id) ?: return@forEachIndexed
            val currentSortingPath: String = mailFolder.sortingPath!!

            val newSortingPath = FolderHelper.setSortingForSpecifiedLevel(currentSortingPath, mailFolder.depth.toInt(), index)
            batchOperation.updateSortingPath(mailFolder.id, newSortingPath)
            Timber.v("Save folder position - %s: %s", FolderHelper.printSortingPath(newSortingPath), mailFolder.path)
            defineSubfoldersSortingPath(folderProviderClient, batchOperation, newSortingPath, mailFolder.id)
        }
        commitToDb(batchOperation)
    }

    /**
     * Failures are only logged. The caller is not told that the new order was not stored, and the
     * queued updates are not retried.
     */
    private fun commitToDb(batchOperation: MailProviderBatchOperation) {
        try {
            batchOperation.commit()
        } catch (operation: OperationApplicationException) {
            Timber.e(operation, "OperationApplicationException - failed to store new order to DB")
        } catch (e: RemoteException) {
            Timber.e(e, "RemoteException - failed to store new order to DB")
        }
    }

    private fun defineSubfoldersSortingPath(
        folderProviderClient: FolderProviderClient,
        batchOperation: MailProviderBatchOperation,
        newSortingPath: String,
        parentFolderId: Long
    ) {
        val directSubfolders: List<MailFolder> = folderProviderClient.getDirectSubfolderList(parentFolderId)
        // An empty tmpSortingPath marks the first child. That child gets the parent's new path
        // plus incrementSortingPath(""). Each later child increments the previous child's full
        // path, so children are numbered in the order getDirectSubfolderList returns them.
        var tmpSortingPath = ""
        directSubfolders.forEach { mailFolder ->
            tmpSortingPath = if (tmpSortingPath.isEmpty()) {
                newSortingPath + FolderHelper.incrementSortingPath(tmpSortingPath)
            } else {
                FolderHelper.incrementSortingPath(tmpSortingPath)
            }
            batchOperation.updateSortingPath(mailFolder.id, tmpSortingPath)
            Timber.d("Subfolder position - %s: %s", FolderHelper.printSortingPath(tmpSortingPath), mailFolder.path)
            // Recursion goes as deep as the folder tree, and each folder costs one subfolder
            // query.
            defineSubfoldersSortingPath(folderProviderClient, batchOperation, tmpSortingPath, mailFolder.id)
        }
    }
}
