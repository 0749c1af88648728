/*
 * Turns a mail move into per-folder count changes and writes them to a batch. The changes cover
 * the source and destination folders, plus the virtual folders that VirtualFolderCountHelper ties
 * to each mail under each folder's type. createFolderCountMap builds the change map, calling
 * updateFolderCountMap once per mail, and addToBatchOperation applies it to the stored counts.
 */
package com.meltarix.portal.queue

import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper
import com.meltarix.portal.database.MailProviderBatchOperation
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.providers.clients.FolderProviderClient

/**
 * Updates the local folder counts optimistically while an operation that moves mails runs (and
 * puts them back when it fails): the folders the mails leave lose them, the folders they reach
 * gain them, and so do the virtual folders that count them.
 */
class FolderCountsUpdater(private val folderProviderClient: FolderProviderClient) {

    enum class FolderCountType {
        TOTAL,
        UNREAD
    }

    /**
     * The count change per folder id for moving [mails] from the operation's source to its
     * destination folder; [isReverse] true applies the move, false takes it back.
     */
    fun createFolderCountMap(
        operationData: MailOperationData,
        accountId: Long,
        mails: List<Mail>,
        virtualFolderCountHelper: VirtualFolderCountHelper,
        isReverse: Boolean
    ): HashMap<Long, Int> {
        val folderMap = HashMap<Long, Int>()
        // With isReverse true the source loses one per mail and the destination gains one; false
        // flips both signs. Moving 3 mails from folder 5 to folder 9 with true gives {5: -3, 9:
        // 3}.
        val direction = if (isReverse) 1 else -1
        // A folder that cannot be found has no type, so its virtual folders are skipped while the
        // folder itself still gets its change.
        val sourceType = folderProviderClient.getMailFolder(operationData.sourceFolderId)?.type
        val destinationType = folderProviderClient.getMailFolder(operationData.destinationFolderId)?.type
        for (mail in mails) {
            val fromVirtualFolders = sourceType?.let {
                virtualFolderCountHelper.getRelatedVirtualFolderIds(accountId, mail, it)
            } ?: emptyList()
            updateFolderCountMap(folderMap, operationData.sourceFolderId, fromVirtualFolders, -direction)

            val toVirtualFolders = destinationType?.let {
                virtualFolderCountHelper.getRelatedVirtualFolderIds(accountId, mail, it)
            } ?: emptyList()
            // When source and destination are the same folder, the changes of that folder and of
            // its virtual folders cancel to 0 for each mail.
            updateFolderCountMap(folderMap, operationData.destinationFolderId, toVirtualFolders, direction)
        }
        return folderMap
    }

    /**
     * Adds [change] to the folder and to each of the [virtualFolders].
     */
    fun updateFolderCountMap(folderMap: HashMap<Long, Int>, folderId: Long, virtualFolders: List<Long>, change: Int) {
        (listOf(folderId) + virtualFolders).forEach { id ->
            folderMap[id] = (folderMap[id] ?: 0) + change
        }
    }

    /**
     * Writes the changed counts, never below zero, into [batchOperation].
     */
    fun addToBatchOperation(
        folderMap: Map<Long, Int>,
        batchOperation: MailProviderBatchOperation,
        folderCountType: FolderCountType,
        folderProviderClient: FolderProviderClient
    ) {
        folderMap.forEach { (folderId, change) ->
            if (change == 0) return@forEach
            val folder = folderProviderClient.getMailFolder(folderId) ?: return@forEach
            when (folderCountType) {
                // Clamps at zero: a stored count of 2 with a change of -3 is written as 0.
                FolderCountType.TOTAL ->
                    batchOperation.updateMessageCount(folderId, (folder.messageCount + change).coerceAtLeast(0).toInt())
                FolderCountType.UNREAD ->
                    batchOperation.updateFolderUnreadCount(folderId, (folder.unreadCount + change).coerceAtLeast(0))
            }
        }
    }
}
