/*
 * Empties a mail folder on the server as a queued operation, marking the folder's mails hidden
 * locally first and clearing that mark if the operation ends in failure. preQueueStep collects the
 * ids of the mails in data.sourceFolderId and passes them to setMessageHidden with 1. onExecute
 * then runs the delete-all command for the account and folder type. A QueueException becomes
 * FAILED when it is permanent and RETRY otherwise. For FAILED results only, onError calls
 * setMessageHidden with 0 on the folder's current mails and publishes either a server or a network
 * error on the mail list.
 */
package com.meltarix.portal.queue.emptyfolder

import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.commands.QueueException
import com.meltarix.portal.core.controller.rest.CommandsProvider
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.event.stream.AppMessageDispatcher
import com.meltarix.portal.event.stream.AppMessageLocation
import com.meltarix.portal.event.stream.ErrorAppMessageTemplate
import com.meltarix.portal.queue.MailOperations
import com.meltarix.portal.queue.OperationHelper
import de.web.mobile.android.mail.R
import timber.log.Timber

class EmptyFolderOperation(
        data: EmptyFolderOperationData,
        private val messageDispatcher: AppMessageDispatcher,
        private val commandsProvider: CommandsProvider,
        private val mailProviderClient: MailProviderClient
) : Operation<EmptyFolderOperationData>(data) {

    override val type: OperationType
        get() = MailOperations.EMPTY_FOLDER

    override fun preQueueStep() {
        // This runs before the operation is queued, so the mails are flagged before the server
        // call is made; an empty folder yields an empty id array.
        mailProviderClient.getMails(data.sourceFolderId, false, true)
                .map { it.id }.toLongArray()
                .let { mailProviderClient.setMessageHidden(it, 1) }
    }

    /**
     * CommandException is declared rather than caught; only QueueException is turned into a result
     * inside this method.
     */
    @Throws(CommandException::class)
    override fun onExecute(): OperationResult {
        return try {
            // only these two folder types may be emptied
            if (data.folderType == 5 || data.folderType == 3) {
                commandsProvider.getDeleteAllMailsInFolderRestCommand(data.accountId, data.folderType).doCommand()
                OperationResult.SUCCESS()
            } else {
                // Any other folder type fails without calling the server, and this result passes
                // only a message, with no exception.
                OperationResult.FAILED("Could delete mails because of wrong folder type")
            }
        } catch (e: QueueException) {
            // A permanent failure ends as FAILED and reaches the unhide logic in onError. Any
            // other failure becomes RETRY, whose third argument is computed from the exception by
            // OperationHelper.shouldScheduleForInternet. RETRY results stop at the cast in
            // onError, so the mails stay flagged while a retry is pending.
            if (e.isPermanentFailure) {
                OperationResult.FAILED("Could delete mails", e)
            } else {
                OperationResult.RETRY(
                        "Could delete mails currently will retry",
                        e,
                        OperationHelper.shouldScheduleForInternet(e)
                )
            }
        }
    }

    override fun onError(operationResult: OperationResult) {
        Timber.i(operationResult.exception, "Operation failed")
        operationResult as? OperationResult.FAILED ?: return

        // The folder is re-read with the same arguments as in preQueueStep, so the flag is cleared
        // on the mails present now, not on a list stored at queue time.
        mailProviderClient.getMails(data.sourceFolderId, false, true)
                .map { it.id }
                .toLongArray()
                .let { mailProviderClient.setMessageHidden(it, 0) }

        // From onExecute, a FAILED result carries a QueueException only when that failure was
        // permanent, and this case maps to the server-error message. Any other exception, or none,
        // maps to the network-error message.
        if (operationResult.exception is QueueException) {
            messageDispatcher.publishTemplatedError(data.accountId, AppMessageLocation.MAIL_LIST,
                    ErrorAppMessageTemplate(1,
                            R.plurals.operation_queue_subject_folder,
                            R.plurals.operation_queue_operation_empty,
                            R.string.operation_queue_server_error,
                            R.string.operation_queue_user_action_retry_later
                    )
            )
        } else {
            messageDispatcher.publishTemplatedError(data.accountId, AppMessageLocation.MAIL_LIST,
                    ErrorAppMessageTemplate(1,
                            R.plurals.operation_queue_subject_folder,
                            R.plurals.operation_queue_operation_empty,
                            R.string.operation_queue_network_error,
                            R.string.operation_queue_user_action_retry_later
                    )
            )
        }
    }
}
