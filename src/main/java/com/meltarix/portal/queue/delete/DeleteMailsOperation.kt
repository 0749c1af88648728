/*
 * Queued operation that deletes a set of mails in two phases. preQueueStep hides the mails
 * locally, moves them to the destination folder unless trash is skipped, and adjusts folder counts
 * before the server is contacted. onExecute then deletes through a server command or removes rows
 * locally, and maps a QueueException to FAILED or RETRY. On FAILED, onError unhides the mails,
 * moves them back to the source folder, publishes an error message and applies the count
 * adjustment with the opposite sign. A single selected inbox ad takes a separate path in both
 * phases.
 */
package com.meltarix.portal.queue.delete

import android.content.OperationApplicationException
import android.os.RemoteException

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.ads.inboxad.InboxAdDeleter
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.commands.QueueException
import com.meltarix.portal.core.controller.rest.CommandsProvider
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper
import com.meltarix.portal.database.MailListItemTypeHelper
import com.meltarix.portal.database.MailProviderBatchOperation
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.orm.MailFolder
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.event.stream.AppMessageDispatcher
import com.meltarix.portal.event.stream.AppMessageLocation
import com.meltarix.portal.event.stream.ErrorAppMessageTemplate
import com.meltarix.portal.queue.FolderCountsUpdater
import com.meltarix.portal.queue.MailOperations
import com.meltarix.portal.queue.OperationHelper

import de.web.mobile.android.mail.R

import timber.log.Timber

class DeleteMailsOperation(
    data: DeleteMailsOperationData,
    private val messageDispatcher: AppMessageDispatcher,
    private val folderProviderClient: FolderProviderClient,
    private val mailProviderClient: MailProviderClient,
    private val commandsProvider: CommandsProvider,
    private val inboxAdDeleter: InboxAdDeleter,
    private val preferences: Preferences,
    private val virtualFolderCountHelper: VirtualFolderCountHelper,
    private val batchOperation: MailProviderBatchOperation = MailProviderBatchOperation()
) : Operation<DeleteMailsOperationData>(data) {

    /**
     * Shares folderProviderClient with this operation, so count diffs resolve against the same
     * folder data.
     */
    private val folderCountsUpdater = FolderCountsUpdater(folderProviderClient)

    override val type: OperationType
        get() = MailOperations.DELETE

    @Throws(OperationApplicationException::class, RemoteException::class)
    override fun preQueueStep() {
        // The flag is set to 1 first, so the mails are hidden even when the ad path below returns
        // early.
        mailProviderClient.setMessageHidden(data.mailIds.toLongArray(), 1)
        // The block is inlined, so this return leaves preQueueStep itself and skips both the move
        // and the count update.
        runIfSingleAdSelected {
            inboxAdDeleter.deleteInboxAd(it)
            return
        }

        // With skipTrashFolder set, the mails stay in their folder and are only hidden.
        if (!data.skipTrashFolder) {
            mailProviderClient.moveMessagesById(
                data.accountId,
                data.mailIds.map { it.toString() }.toTypedArray(),
                data.destinationFolderId
            )
        }
        adaptFolderCountsOptimistically()
    }

    @Throws(OperationApplicationException::class, RemoteException::class)
    override fun onError(operationResult: OperationResult) {
        Timber.w(operationResult.exception, "Operation failed")
        // Only a FAILED result triggers the rollback; any other result just logs the warning.
        if (operationResult is OperationResult.FAILED) {
            // Reverses preQueueStep by setting the flag back to 0 and moving the mails to
            // sourceFolderId, whatever skipTrashFolder was.
            mailProviderClient.setMessageHidden(data.mailIds.toLongArray(), 0)
            mailProviderClient.moveMessagesById(
                data.accountId,
                data.mailIds.map { it.toString() }.toTypedArray(),
                data.sourceFolderId
            )
            // The plural resources are chosen by the mail count, so deleting 3 mails produces the
            // plural form for 3.
            messageDispatcher.publishTemplatedError(
                accountId = data.accountId,
                location = AppMessageLocation.MAIL_LIST,
                template = ErrorAppMessageTemplate(
                    numberOfSubjectItems = data.mailIds.size,
                    subjectPluralStringResId = R.plurals.operation_queue_subject_mail,
                    actionPluralStringResId = R.plurals.operation_queue_operation_move,
                    errorStringResId = R.string.operation_queue_server_error,
                    userActionStringResId = R.string.operation_queue_user_action_retry_later
                )
            )
            // Passing true flips every sign computed in the count helpers, undoing the optimistic
            // change.
            adaptFolderCountsOptimistically(true)
        }
    }

    @Throws(CommandException::class)
    override fun onExecute(): OperationResult {
        // A missing account fails at once, with no retry.
        val account = preferences.getAccount(data.accountId) ?: return OperationResult.FAILED("Account is null")
        // For an inbox ad, the mail is only removed from the local database and no server command
        // runs; the inlined return ends onExecute with SUCCESS.
        runIfSingleAdSelected {
            mailProviderClient.removeIBAMailsFromMailDb(it.uid)
            return OperationResult.SUCCESS()
        }

        try {
            val folder = folderProviderClient.getMailFolder(data.sourceFolderId)
            // A null folder gives FAILED without retry.
            return if (folder != null) {
                executeDelete(folder, account)
                OperationResult.SUCCESS()
            } else {
                OperationResult.FAILED("Folder was null or was FOLDER_ID_INVALID")
            }
        } catch (e: QueueException) {
            // A permanent QueueException fails the operation. Otherwise RETRY is returned, and its
            // flag from shouldScheduleForInternet says whether the retry should wait for
            // connectivity.
            return if (e.isPermanentFailure) {
                OperationResult.FAILED("Could not delete mails", e)
            } else {
                OperationResult.RETRY("Could not delete mails currently will retry", e, OperationHelper.shouldScheduleForInternet(e))
            }
        }
    }

    @Throws(CommandException::class)
    private fun executeDelete(sourceFolder: MailFolder, account: Account) {
        val sourceFolderIsTrash = sourceFolder.type == 3
        val sourceFolderIsDrafts = sourceFolder.type == 5
        // Mails in a type-4 folder are deleted locally only: no server command and no local/server
        // split.
        if (sourceFolder.type == 4) {
            mailProviderClient.deleteMails(data.mailIds.toTypedArray())
            return
        }

        // Example: deleting from trash or drafts gives false, so the server command deletes
        // outright and the local rows are removed below.
        val useTrashCommand = !sourceFolderIsTrash && !sourceFolderIsDrafts && !data.skipTrashFolder
        val mails = mailProviderClient.getMails(data.mailIds.toLongArray())
        val uids = mails.map { mail -> mail.uid }

        // Mails whose uid starts with K9LOCAL only exist locally, so they are removed from the DB directly
        // instead of being deleted on the server.

        val (deletableUuids, deletableLocalUuids) = uids.partition { uuid ->
            !uuid.startsWith("K9LOCAL:")
        }

        // When the trash command is used, the local rows are kept, because preQueueStep already
        // moved them; otherwise they are removed by uuid after the command succeeds.
        if (deletableUuids.isNotEmpty()) {
            commandsProvider.getDeleteMessagesCommand(account, deletableUuids, useTrashCommand).doCommand()
            if (!useTrashCommand) {
                mailProviderClient.deleteMailsByUuid(deletableUuids.toTypedArray())
            }
        }
        // Local-only mails are removed even if the server command ran for the others; if that
        // command throws, this line is not reached.
        if (deletableLocalUuids.isNotEmpty()) {
            mailProviderClient.deleteMailsByUuid(deletableLocalUuids.toTypedArray())
        }
    }

    @Throws(OperationApplicationException::class, RemoteException::class)
    private fun adaptFolderCountsOptimistically(onPreviousOperationFailed: Boolean = false) {
        // The same batch instance serves preQueueStep and onError, so earlier pending operations
        // are cleared before new ones are added.
        batchOperation.reset()
        val mails = mailProviderClient.getMails(data.mailIds.toLongArray(), MailProvider.MAIL_VIRTUAL_FOLDER_PROJECTION)
        val unreadSelectedMailList = mails.filter { it.isUnread }
        // One map covers all selected mails and one covers only the unread ones; isReverse is true
        // on the normal path and false on rollback.
        val countDiffsMap = folderCountsUpdater.createFolderCountMap(
            operationData = data,
            accountId = data.accountId,
            mails = mails,
            virtualFolderCountHelper = virtualFolderCountHelper,
            isReverse = !onPreviousOperationFailed
        )
        val countDiffsMapForUnread = folderCountsUpdater.createFolderCountMap(
            operationData = data,
            accountId = data.accountId,
            mails = unreadSelectedMailList,
            virtualFolderCountHelper = virtualFolderCountHelper,
            isReverse = !onPreviousOperationFailed
        )
        // Starred counts feed a separate folder entry, set directly in the compute helpers.
        val favoriteMailCount = mails.count { it.isStarred }
        computeNewCountForTotal(countDiffsMap, favoriteMailCount, onPreviousOperationFailed)
        val unreadFavoriteMailCount = unreadSelectedMailList.count { it.isStarred }
        computeNewCountForUnread(countDiffsMapForUnread, unreadFavoriteMailCount, onPreviousOperationFailed)
        batchOperation.commit()
    }

    private fun computeNewCountForTotal(countDiffsMap: HashMap<Long, Int>, currentSelectedFavoriteMailCount: Int, onPreviousOperationFailed: Boolean) {
        // Overwrites any entry createFolderCountMap made for this folder. Example: 2 starred mails
        // give -2 normally and +2 on rollback.
        countDiffsMap[folderProviderClient.getFolderId(9, data.accountId).toLong()] = if (!onPreviousOperationFailed) -currentSelectedFavoriteMailCount else currentSelectedFavoriteMailCount
        if (!data.skipTrashFolder) {
            // The type-3 folder gains one per selected mail. Example: 3 mails give +3 normally and
            // -3 on rollback; the entry is skipped when trash is bypassed.
            countDiffsMap[folderProviderClient.getFolderId(3, data.accountId).toLong()] = if (onPreviousOperationFailed) -data.mailIds.size else data.mailIds.size
        }
        folderCountsUpdater.addToBatchOperation(countDiffsMap, batchOperation, FolderCountsUpdater.FolderCountType.TOTAL, folderProviderClient)
    }

    private fun computeNewCountForUnread(countDiffsMap: HashMap<Long, Int>, currentSelectedFavoriteMailCount: Int, onPreviousOperationFailed: Boolean) {
        // The unread map gets only the starred adjustment; no type-3 entry is added here, unlike
        // the total map.
        countDiffsMap[folderProviderClient.getFolderId(9, data.accountId).toLong()] = if (!onPreviousOperationFailed) -currentSelectedFavoriteMailCount else currentSelectedFavoriteMailCount
        folderCountsUpdater.addToBatchOperation(countDiffsMap, batchOperation, FolderCountsUpdater.FolderCountType.UNREAD, folderProviderClient)
    }

    /**
     * Inline, so a return inside the block exits the calling method.
     */
    private inline fun runIfSingleAdSelected(block: (Mail) -> Unit) {
        // Only exactly one id qualifies; an empty list or several ids never run the block.
        if (data.mailIds.size != 1) return
        val mail = mailProviderClient.getMail(data.mailIds.first())

        // The block runs only when the mail exists and is an inbox ad.
        if (mail != null && MailListItemTypeHelper.isInboxAd(mail)) {
            block(mail)
        }
    }
}
