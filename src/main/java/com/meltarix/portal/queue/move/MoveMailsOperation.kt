/*
 * Moves a set of mails between folders of one account through the operation queue. Before queuing,
 * it moves the mails in the local store and shifts the folder counts ahead of the server. After
 * that, onExecute sends the move command. A permanent failure makes onError undo both local
 * changes and publish an error. Transient failures are retried with the local move left in place.
 * The shared batch operation collects the count changes and is reset and committed on each count
 * adjustment.
 */
package com.meltarix.portal.queue.move

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.commands.QueueException
import com.meltarix.portal.commands.mail.rest.CommandResult
import com.meltarix.portal.commands.mail.rest.FolderNotFoundException
import com.meltarix.portal.core.controller.rest.CommandsProvider
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper
import com.meltarix.portal.database.MailProviderBatchOperation
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.event.stream.AppMessageCategory
import com.meltarix.portal.event.stream.AppMessageDispatcher
import com.meltarix.portal.event.stream.AppMessageLocation
import com.meltarix.portal.event.stream.ErrorAppMessageTemplate
import com.meltarix.portal.queue.FolderCountsUpdater
import com.meltarix.portal.queue.MailOperations
import com.meltarix.portal.queue.OperationHelper
import de.web.mobile.android.mail.R
import timber.log.Timber

class MoveMailsOperation(
    data: MoveMailsOperationData,
    private val messageDispatcher: AppMessageDispatcher,
    private val commandsProvider: CommandsProvider,
    private val mailProviderClient: MailProviderClient,
    private val folderProviderClient: FolderProviderClient,
    private val preferences: Preferences,
    private val virtualFolderCountHelper: VirtualFolderCountHelper,
    private val batchOperation: MailProviderBatchOperation = MailProviderBatchOperation()
) : Operation<MoveMailsOperationData>(data) {

    /**
     * Built on the same folderProviderClient that is later passed to addToBatchOperation, so count
     * maps and batch writes use one client.
     */
    private val folderCountsUpdater = FolderCountsUpdater(folderProviderClient)

    /**
     * Counts are adjusted first, from the mails as read before the local move, and only then are
     * the rows moved to the destination folder.
     */
    override fun preQueueStep() {
        val uids = data.mailUids.toTypedArray()
        adaptFolderCountsOptimistically(true)
        mailProviderClient.moveMessages(data.accountId, uids, data.destinationFolderId)
    }

    override fun onExecute(): OperationResult {
        // A missing account yields FAILED, so onError still undoes the local move.
        val account =
            preferences.getAccount(data.accountId) ?: return OperationResult.FAILED("Account is null")

        return try {
            val result = commandsProvider.getMoveMessagesCommand(
                    account.uuid,
                    data.destinationFolderId,
                    data.mailUids
                ).doCommand()

            // Partial success still returns SUCCESS, so nothing is rolled back and the user only
            // gets an info message.
            if (result == com.meltarix.portal.commands.mail.rest.CommandResult.PARTIAL_SUCCESS) {
                dispatchPartialSuccessMessage()
            }

            OperationResult.SUCCESS()
        } catch (e: com.meltarix.portal.commands.QueueException) {
            // Only permanent failures become FAILED and reach the rollback in onError. Other
            // failures return RETRY, and the helper decides whether the retry waits for
            // connectivity.
            if (e.isPermanentFailure) {
                OperationResult.FAILED("Could not move mails", e)
            } else {
                OperationResult.RETRY(
                    message = "Could not move mails currently will retry",
                    exception = e,
                    waitForInternet = OperationHelper.shouldScheduleForInternet(e)
                )
            }
        }
    }

    override val type: OperationType
        get() = MailOperations.MOVE

    /**
     * Only FAILED results are undone. Any other result passed here is just logged.
     */
    override fun onError(operationResult: OperationResult) {
        Timber.w(operationResult.exception, "Operation failed")
        (operationResult as? OperationResult.FAILED)?.let {
            // Counts are reversed before the mails move back, mirroring the order in preQueueStep.
            adaptFolderCountsOptimistically(false)

            mailProviderClient.moveMessages(
                data.accountId,
                data.mailUids.toTypedArray(),
                data.sourceFolderId
            )

            val exception = operationResult.exception
            if (exception is QueueException) {
                // Only a QueueException caused by FolderNotFoundException gets the
                // folder-not-found text. Every other failure, whether a QueueException or not,
                // gets the server-error and retry-later template.
                if (exception.cause is FolderNotFoundException) {
                    messageDispatcher.publishTemplatedError(
                        accountId = data.accountId,
                        location = AppMessageLocation.MAIL_LIST,
                        template = ErrorAppMessageTemplate(
                            numberOfSubjectItems = data.mailUids.size,
                            subjectPluralStringResId = R.plurals.operation_queue_subject_mail,
                            actionPluralStringResId = R.plurals.operation_queue_operation_move,
                            errorStringResId = R.string.operation_queue_folder_not_found_error,
                            userActionStringResId = R.string.operation_queue_user_action_folder_not_found
                        )
                    )
                } else {
                    messageDispatcher.publishTemplatedError(
                        accountId = data.accountId,
                        location = AppMessageLocation.MAIL_LIST,
                        template = ErrorAppMessageTemplate(
                            numberOfSubjectItems = data.mailUids.size,
                            subjectPluralStringResId = R.plurals.operation_queue_subject_mail,
                            actionPluralStringResId = R.plurals.operation_queue_operation_move,
                            errorStringResId = R.string.operation_queue_server_error,
                            userActionStringResId = R.string.operation_queue_user_action_retry_later
                        )
                    )
                }
            } else {
                messageDispatcher.publishTemplatedError(
                    accountId = data.accountId,
                    location = AppMessageLocation.MAIL_LIST,
                    template = ErrorAppMessageTemplate(
                        numberOfSubjectItems = data.mailUids.size,
                        subjectPluralStringResId = R.plurals.operation_queue_subject_mail,
                        actionPluralStringResId = R.plurals.operation_queue_operation_move,
                        errorStringResId = R.string.operation_queue_server_error,
                        userActionStringResId = R.string.operation_queue_user_action_retry_later
                    )
                )
            }
        }
    }

    /**
     * A value of true applies the move to the counts and false reverses it. For example, moving 3
     * mails of which 1 is unread builds the TOTAL change from 3 mails and the UNREAD change from
     * 1.
     */
    private fun adaptFolderCountsOptimistically(fromSourceToDest: Boolean) {
        // The same batch instance serves preQueueStep and onError, so it is reset first to drop
        // operations left from an earlier call.
        batchOperation.reset()

        val mails = mailProviderClient.getMails(
            data.accountId,
            data.mailUids.toTypedArray(),
            MailProvider.MAIL_VIRTUAL_FOLDER_PROJECTION
        )

        val unreadMails = mails.filter {
            it.isUnread
        }

        computeNewFolderCount(com.meltarix.portal.queue.FolderCountsUpdater.FolderCountType.TOTAL,
            mails, fromSourceToDest
        )
        computeNewFolderCount(com.meltarix.portal.queue.FolderCountsUpdater.FolderCountType.UNREAD,
            unreadMails, fromSourceToDest
        )

        // Both the TOTAL and the UNREAD count changes are written in this one commit.
        batchOperation.commit()
    }

    private fun computeNewFolderCount(
        folderCountType: FolderCountsUpdater.FolderCountType,
        movedMailSelection: List<Mail>,
        fromSourceToDest: Boolean
    ) {
        // The map is built from the operation data, which carries the source and destination
        // folder ids, plus the given mail selection and direction.
        val updatedFolderCountMap = folderCountsUpdater.createFolderCountMap(
            data,
            data.accountId,
            movedMailSelection,
            virtualFolderCountHelper,
            fromSourceToDest
        )

        folderCountsUpdater.addToBatchOperation(
            updatedFolderCountMap,
            batchOperation,
            folderCountType,
            folderProviderClient
        )
    }

    /**
     * Used only for PARTIAL_SUCCESS and shown as an INFO message in the mail list.
     */
    private fun dispatchPartialSuccessMessage() {
        messageDispatcher.publish(
            data.accountId,
            AppMessageLocation.MAIL_LIST,
            AppMessageCategory.INFO,
            R.string.operation_queue_operation_partially_failed_info_message
        )
    }
}
