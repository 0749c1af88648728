/*
 * Moves mails into or out of an account's spam folder through an operation queue. preQueueStep
 * changes local folder counts and moves the mail rows at once, then onExecute sends the matching
 * server commands and turns a QueueException into a FAILED or RETRY result. When onError gets a
 * FAILED result, it reverses the local move and counts and publishes an error to the mail list.
 * Direction depends on data.isSpam: the target is the folder of type 5 when true, otherwise the
 * folder of type 0.
 */
package com.meltarix.portal.queue.setspam

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationQueueException
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.commands.QueueException
import com.meltarix.portal.commands.mail.rest.FolderNotFoundException
import com.meltarix.portal.core.Flag
import com.meltarix.portal.core.controller.rest.CommandsProvider
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper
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
import de.web.mobile.android.mail.R
import timber.log.Timber

/**
 * The same batchOperation instance is reused by every count change this operation makes, both in
 * preQueueStep and in onError.
 */
class SetSpamOperation(
    data: SetSpamOperationData,
    private val messageDispatcher: AppMessageDispatcher,
    private val folderProviderClient: FolderProviderClient,
    private val mailProviderClient: MailProviderClient,
    private val preferences: Preferences,
    private val commandsProvider: CommandsProvider,
    private val virtualFolderCountHelper: VirtualFolderCountHelper,
    private val batchOperation: MailProviderBatchOperation = MailProviderBatchOperation()
) : Operation<SetSpamOperationData>(data) {

    private val folderCountsUpdater = FolderCountsUpdater(folderProviderClient)

    override val type: OperationType
        get() = MailOperations.SET_SPAM

    /**
     * Throws OperationQueueException if the account is missing, mailUids is empty, the account has
     * no usable spam folder, or the target folder lookup returns null. All checks run before any
     * counts or rows are touched.
     */
    override fun preQueueStep() {
        val accountId = data.accountId
        val mailUids = data.mailUids

        val account = preferences.getAccount(accountId)
            ?: throw OperationQueueException("Account with id: $accountId could not be found")

        if (mailUids.isEmpty() || !isSpamFolderAvailable(account)) {
            throw OperationQueueException("Either the mailUids is empty or there is no spam folder for this account, pre queue step failed")
        }

        // folder type 5 is the spam folder
        val targetFolder = folderProviderClient.getMailFolderByType(
            account.id,
            if (data.isSpam) 5 else 0
        ) ?: throw OperationQueueException("Target folder for the move was null, pre queue step failed")

        // Optimistically adapt the folder counts and move the mails
        adaptFolderCountsOptimistically(true)
        // Counts are adjusted before the move, so getMails in adaptFolderCountsOptimistically
        // still reads the mails as they were before being moved to the target folder.
        mailProviderClient.moveMessages(accountId, mailUids, targetFolder.id)

    }

    /**
     * fromSourceToDest is true for the optimistic move and false when onError reverses it.
     */
    private fun adaptFolderCountsOptimistically(fromSourceToDest: Boolean) {
        // Clears entries left by an earlier call, because the same batch serves both the forward
        // and the reverse change.
        batchOperation.reset()

        val mails = mailProviderClient.getMails(
            data.accountId,
            data.mailUids,
            MailProvider.MAIL_VIRTUAL_FOLDER_PROJECTION
        )

        // Unread mails get their own list so UNREAD counts change only by them; for example,
        // moving 3 mails with 1 unread passes 3 mails to TOTAL and 1 to UNREAD.
        val unreadMails = mails.filterTo(ArrayList()) {
            it.isUnread
        }

        computeNewFolderCount(FolderCountsUpdater.FolderCountType.TOTAL, mails, fromSourceToDest)
        computeNewFolderCount(FolderCountsUpdater.FolderCountType.UNREAD, unreadMails, fromSourceToDest)

        batchOperation.commit()
    }

    /**
     * Builds a per-folder count map from the operation data, the given mails and the direction,
     * then adds it to the shared batch under folderCountType; it does not commit.
     */
    private fun computeNewFolderCount(
        folderCountType: FolderCountsUpdater.FolderCountType,
        mails: List<Mail>,
        fromSourceToDest: Boolean
    ) {
        val folderCountMap = folderCountsUpdater.createFolderCountMap(
            data,
            data.accountId,
            mails,
            virtualFolderCountHelper,
            fromSourceToDest
        )
        folderCountsUpdater.addToBatchOperation(folderCountMap, batchOperation, folderCountType, folderProviderClient)
    }

    /**
     * Returns FAILED without throwing when the account or target folder is missing; a
     * QueueException from the server commands becomes FAILED if it is permanent, otherwise RETRY.
     */
    override fun onExecute(): OperationResult {
        val account = preferences.getAccount(data.accountId) ?: return OperationResult.FAILED(
            "Account is null"
        )

        var result: OperationResult
        try {
            val targetFolder = folderProviderClient.getMailFolderByType(
                account.id, if (data.isSpam) 5 else 0
            )
            if (targetFolder != null) {
                executeCommands(account, targetFolder)

                // Only reached when executeCommands returned without throwing.
                folderProviderClient.updateFolderLastSync(targetFolder.id, 0L)
                result = OperationResult.SUCCESS()
            } else {
                result = OperationResult.FAILED("Target folder doesn't exist")
            }
        } catch (e: QueueException) {
            result = if (e.isPermanentFailure) {
                OperationResult.FAILED("Could not mark mails as spam", e)
            } else {
                // The third argument is true unless the QueueException was caused by a
                // LoginException.
                OperationResult.RETRY(
                    "Could not mark mails as spam, retrying later",
                    e,
                    e.cause !is LoginException
                )
            }
        }

        return result
    }

    /**
     * Marking as spam is one command. The other direction first moves the mails to the type 0
     * folder, then sets the spam flag to data.isSpam, which is false in this branch, so the flag
     * is cleared after the move.
     */
    private fun executeCommands(account: Account, targetFolder: MailFolder) {
        if (data.isSpam) {
            commandsProvider.getMarkAsSpamCommand(account, data.mailUids.toList()).doCommand()
        } else {
            commandsProvider.getMoveMessagesCommand(account.uuid, targetFolder.id, data.mailUids.toList()).doCommand()
            commandsProvider.getSetFlagCommand(account, data.isSpam, Flag.EINEUNDEINS_SPAM, data.mailUids).doCommand()
        }
    }

    /**
     * Every result is logged, but only a FAILED result undoes the local move and publishes a
     * message.
     */
    override fun onError(operationResult: OperationResult) {
        Timber.w(operationResult.exception, "Operation failed")
        if (operationResult is OperationResult.FAILED) {
            // sourceFolder is where the mails go back to: the original folder after a spam move,
            // or the spam folder after a not-spam move.
            val sourceFolder: MailFolder?
            val destinationFolder: MailFolder?
            if (data.isSpam) {
                sourceFolder = folderProviderClient.getMailFolder(data.sourceFolderId)
                destinationFolder = folderProviderClient.getMailFolderByType(data.accountId, 5)
            } else {
                sourceFolder = folderProviderClient.getMailFolderByType(data.accountId, 5)
                destinationFolder = folderProviderClient.getMailFolder(data.sourceFolderId)
            }
            // Rollback is skipped if either folder is not found; counts are reversed with
            // fromSourceToDest false before the rows are moved back.
            if (sourceFolder != null && destinationFolder != null) {
                adaptFolderCountsOptimistically(false)
                mailProviderClient.moveMessages(data.accountId, data.mailUids, sourceFolder.id)
            }

            // A QueueException caused by FolderNotFoundException reports a missing folder, and any
            // other QueueException reports a server error. Any other exception, or none at all as
            // in the "Account is null" result, reports a network error.
            if (operationResult.exception is QueueException) {
                if ((operationResult.exception as QueueException).cause is FolderNotFoundException) {
                    messageDispatcher.publishTemplatedError(
                        data.accountId,
                        AppMessageLocation.MAIL_LIST,
                        ErrorAppMessageTemplate(
                            data.mailUids.size,
                            R.plurals.operation_queue_subject_mail,
                            R.plurals.operation_queue_operation_set_spam,
                            R.string.operation_queue_folder_not_found_error,
                            R.string.operation_queue_user_action_folder_not_found
                        )
                    )
                } else {
                    messageDispatcher.publishTemplatedError(
                        data.accountId,
                        AppMessageLocation.MAIL_LIST,
                        ErrorAppMessageTemplate(
                            data.mailUids.size,
                            R.plurals.operation_queue_subject_mail,
                            R.plurals.operation_queue_operation_set_spam,
                            R.string.operation_queue_server_error,
                            R.string.operation_queue_user_action_retry_later
                        )
                    )
                }
            } else {
                messageDispatcher.publishTemplatedError(
                    data.accountId,
                    AppMessageLocation.MAIL_LIST,
                    ErrorAppMessageTemplate(
                        data.mailUids.size,
                        R.plurals.operation_queue_subject_mail,
                        R.plurals.operation_queue_operation_set_spam,
                        R.string.operation_queue_network_error,
                        R.string.operation_queue_user_action_retry_later
                    )
                )
            }
        }
    }

    /**
     * Returns false for the account whose uuid equals the unified-account constant, and for
     * accounts whose spamFolderName is "-NONE-" in any letter case.
     */
    private fun isSpamFolderAvailable(account: Account): Boolean {
        return "com.meltarix.portal.ui.database.MailProvider.unified_account" != account.uuid && "-NONE-"
            .equals(account.spamFolderName, ignoreCase = true)
            .not()
    }
}
