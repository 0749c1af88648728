/*
 * Uploads one stored draft mail to the server as a queued operation and, when the result is a
 * failure, shows an error on the mail list. onExecute looks up the account by the id in its data,
 * then builds the upload command for that account and mail id from the commands provider and runs
 * it. A missing account or a CommandException becomes a FAILED result. onError logs each result it
 * receives and, for FAILED results, publishes one of three error templates chosen by the type of
 * the result's exception.
 */
package com.meltarix.portal.queue.draftupload

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.core.controller.rest.CommandsProvider
import com.meltarix.portal.core.exception.MessagingException
import com.meltarix.portal.core.restmail.QuotaExceededException
import com.meltarix.portal.event.stream.AppMessageDispatcher
import com.meltarix.portal.event.stream.AppMessageLocation
import com.meltarix.portal.event.stream.ErrorAppMessageTemplate
import com.meltarix.portal.queue.MailOperations
import de.web.mobile.android.mail.R
import timber.log.Timber

class UploadDraftOperation(
        data: UploadDraftOperationData,
        private val messageDispatcher: AppMessageDispatcher,
        private val commandProvider: CommandsProvider,
        private val preferences: Preferences
) : Operation<UploadDraftOperationData>(data) {
    override val type: OperationType
        get() = MailOperations.UPLOAD_DRAFT

    override fun preQueueStep() {

    }

    override fun onExecute(): OperationResult {
        val account = preferences.getAccount(data.accountId)
        // When the account is missing, the method fails before any command is built, and there is
        // no RETRY path in this operation.
        if (account == null) {
            return OperationResult.FAILED("Account is null")
        }
        return try {
            commandProvider.getUploadDraftCommand(account, data.mailId).doCommand()
            OperationResult.SUCCESS()
        } catch (e: CommandException) {
            OperationResult.FAILED("Draft upload failed")
        }
    }

    override fun onError(operationResult: OperationResult) {
        Timber.w(operationResult.exception, "Operation failed")
        // Every result is logged first, but only FAILED results continue; the as? cast gives null
        // for any other result, and the method returns.
        operationResult as? OperationResult.FAILED ?: return

        val throwable = operationResult.exception
        // QuotaExceededException is checked before MessagingException, so the quota message wins
        // if one type extends the other. Any other exception, or none at all, falls through to the
        // network-error message.
        if (throwable is QuotaExceededException) {
            messageDispatcher.publishTemplatedError(data.accountId, AppMessageLocation.MAIL_LIST,
                    ErrorAppMessageTemplate(1,
                            R.plurals.operation_queue_subject_draft,
                            R.plurals.operation_queue_operation_upload,
                            R.string.operation_queue_quota_error,
                            R.string.operation_queue_user_action_reduce_attachment_size
                    )
            )
        } else if (throwable is MessagingException) {
            // General messaging failures are shown as a server error, and the user is told to
            // retry later.
            messageDispatcher.publishTemplatedError(data.accountId, AppMessageLocation.MAIL_LIST,
                    ErrorAppMessageTemplate(1,
                            R.plurals.operation_queue_subject_draft,
                            R.plurals.operation_queue_operation_upload,
                            R.string.operation_queue_server_error,
                            R.string.operation_queue_user_action_retry_later
                    )
            )
        } else {
            messageDispatcher.publishTemplatedError(data.accountId, AppMessageLocation.MAIL_LIST,
                    ErrorAppMessageTemplate(1,
                            R.plurals.operation_queue_subject_draft,
                            R.plurals.operation_queue_operation_upload,
                            R.string.operation_queue_network_error,
                            R.string.operation_queue_user_action_retry_later
                    )
            )
        }
    }


}
