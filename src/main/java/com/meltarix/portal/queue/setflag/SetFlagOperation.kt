/*
 * Applies a flag change (seen, flagged, answered or forwarded) to a set of mails in three steps.
 * preQueueStep updates local mail state and folder counters at once, onExecute sends the change to
 * the server for the email-type mails, and onError reverts the local change when the result is
 * FAILED. Unread counters go through a shared batch operation that gathers per-mail unread updates
 * and per-folder counts before one commit. Favorites-folder counts are derived from each mail's
 * starred and unread state. The undo in onError mirrors preQueueStep, so it only balances out if
 * preQueueStep ran first.
 */
package com.meltarix.portal.queue.setflag

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.commands.QueueException
import com.meltarix.portal.commands.mail.rest.CommandResult
import com.meltarix.portal.core.Flag
import com.meltarix.portal.core.controller.rest.CommandsProvider
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper
import com.meltarix.portal.database.MailProviderBatchOperation
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.orm.MailFolder
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.event.stream.AppMessageCategory
import com.meltarix.portal.event.stream.AppMessageDispatcher
import com.meltarix.portal.event.stream.AppMessageLocation
import com.meltarix.portal.event.stream.ErrorAppMessageTemplate
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.queue.FolderCountsUpdater
import com.meltarix.portal.queue.MailOperations
import com.meltarix.portal.queue.OperationHelper
import de.web.mobile.android.mail.R
import timber.log.Timber

/**
 * Operation running the command for setting a flag on mails.
 */
class SetFlagOperation(
    data: SetFlagOperationData,
    private val messageDispatcher: AppMessageDispatcher,
    private val mailProviderClient: MailProviderClient,
    private val folderProviderClient: FolderProviderClient,
    private val commandsProvider: CommandsProvider,
    private val preferences: Preferences,
    private val virtualFolderCountHelper: VirtualFolderCountHelper,
    private val batchOperation: MailProviderBatchOperation = MailProviderBatchOperation(),
) : Operation<SetFlagOperationData>(data) {
    /**
     * Built on the same folder provider client and used only to fill the per-folder unread delta
     * map.
     */
    private val folderCountsUpdater: FolderCountsUpdater = FolderCountsUpdater(folderProviderClient)

    override val type: OperationType
        get() = MailOperations.SET_FLAG

    override fun onExecute(): OperationResult {
        val account = preferences.getAccount(data.accountId)

        return if (account != null) {
            try {
                // Only mails of type EMAIL are sent, by uid. If none remain, the server command is
                // skipped and the result is still SUCCESS.
                mailProviderClient.getMails(data.mailIds.toLongArray())
                    .asSequence()
                    .filter { mail: Mail -> mail.mailType == MessageType.EMAIL.text }
                    .map { mail: Mail -> mail.uid }
                    .toList()
                    .toTypedArray()
                    .takeIf { it.isNotEmpty() }
                    ?.run {
                        commandsProvider.getSetFlagCommand(account, data.newState, data.flag, this)
                            .doCommand().also { result ->
                                if (result == CommandResult.PARTIAL_SUCCESS) {
                                    dispatchPartialSuccessMessage()
                                }
                            }
                    }
                OperationResult.SUCCESS()
            } catch (e: QueueException) {
                // A permanent failure becomes FAILED, which makes onError undo the optimistic
                // change. Other queue errors become RETRY and keep the local state, and the last
                // argument tells whether the retry should wait for internet. Exceptions other than
                // QueueException are not caught here.
                if (e.isPermanentFailure) {
                    OperationResult.FAILED("Could not set flag for mails", e)
                } else {
                    OperationResult.RETRY(
                        "Could not set flag for mails currently, will try again later",
                        e,
                        OperationHelper.shouldScheduleForInternet(e),
                    )
                }
            }
        } else {
            OperationResult.FAILED("Account is null")
        }
    }

    /**
     * Runs locally before the server call, so the new state shows at once.
     */
    override fun preQueueStep() {
        when (data.flag) {
            // newState true means the mails become read, which lowers unread counts.
            Flag.SEEN -> adaptUnreadCountOptimistically(data.newState)
            Flag.FLAGGED -> {
                val mails = mailProviderClient.getMails(
                    data.mailIds.toLongArray(),
                    MailProvider.MAIL_VIRTUAL_FOLDER_PROJECTION,
                )

                // Both diffs are computed before updateMailStarredState because they read each
                // mail's current isStarred. After the update, starring would give a total diff of
                // size minus size, which is 0.
                val favoriteUnreadCountDiff = computeFavoritesFolderUnreadCountDiff(mails, data.newState)
                val favoriteTotalCountDiff = computeFavoritesFolderTotalCountDiff(mails, data.newState)

                mailProviderClient.updateMailStarredState(data.mailIds.toLongArray(), data.newState)

                recalculateFolderCountsInFavorites(favoriteUnreadCountDiff, favoriteTotalCountDiff, false)
            }
            Flag.ANSWERED -> {
                // Only the first mail id is updated for ANSWERED and FORWARDED; first() throws if
                // mailIds is empty.
                mailProviderClient.updateMailAnsweredState(data.mailIds.first().toLong(), data.newState)
            }

            Flag.FORWARDED -> {
                mailProviderClient.updateMailForwardedState(data.mailIds.first().toLong(), data.newState)
            }

            else -> Timber.e("Somebody passed wrong flag for rest account to be set")
        }
    }

    /**
     * Adds the diffs to the favorites folder's stored counts. Each count is written only when its
     * diff is non-zero and the sum stays at zero or above; otherwise it keeps its value. Example:
     * messageCount 10 and total diff -12 give -2, so the total is not written. If the folder is
     * not found, only a debug line is logged, and onPreviousOperationFailed changes just that
     * text.
     */
    private fun recalculateFolderCountsInFavorites(
        favoriteUnreadCountDiff: Int,
        favoriteTotalCountDiff: Int,
        onPreviousOperationFailed: Boolean,
    ) {
        // set folder counts for virtual favorites folder (folder type 9)
        val favoritesFolderId = folderProviderClient.getFolderId(
            9,
            data.accountId,
        ).toLong()

        folderProviderClient.getMailFolder(favoritesFolderId)?.let {
            val updatedTotalCount = it.messageCount.toInt() + favoriteTotalCountDiff
            val updatedUnreadCount = it.unreadCount + favoriteUnreadCountDiff

            if (updatedUnreadCount >= 0 && favoriteUnreadCountDiff != 0) {
                folderProviderClient.updateFolderUnreadCount(
                    favoritesFolderId,
                    updatedUnreadCount.toLong(),
                )
            }

            if (updatedTotalCount >= 0 && favoriteTotalCountDiff != 0) {
                folderProviderClient.updateFolderMessagesCount(
                    favoritesFolderId,
                    updatedTotalCount.toLong(),
                )
            }
        } ?: Timber
            .d("Skipped ${if (onPreviousOperationFailed) "undoing of" else ""} optimistically updating " + "unreadtotalcount-pixel-label for favorites folder. It might be sent out wrong")
    }

    /**
     * Starring adds the mails not yet starred, and unstarring removes those now starred. Example:
     * 5 mails with 2 starred give +3 when starring and -2 when unstarring.
     * onPreviousOperationFailed negates the result.
     */
    private fun computeFavoritesFolderTotalCountDiff(
        selectedMails: List<Mail>,
        fromUnstarredToStarred: Boolean,
        onPreviousOperationFailed: Boolean = false,
    ): Int {
        val isMarkedAsFavorite = selectedMails.count { it.isStarred }

        val updatedCount = if (fromUnstarredToStarred) {
            selectedMails.size - isMarkedAsFavorite
        } else {
            -isMarkedAsFavorite
        }

        return if (onPreviousOperationFailed) updatedCount * -1 else updatedCount
    }

    /**
     * Counts the unread mails whose star state changes: unstarred ones when adding the flag,
     * starred ones when removing it. The sign is positive when adding and negative when removing,
     * and the xor flips it for an undo. Example: starring 4 mails, 3 of them unstarred and 2 of
     * those unread, gives +2. The undo, run after the star is reverted, sees the same 2 mails and
     * gives -2.
     */
    private fun computeFavoritesFolderUnreadCountDiff(
        selectedMails: List<Mail>,
        addFavoriteFlag: Boolean,
        onPreviousOperationFailed: Boolean = false,
    ): Int {
        val isAscendingCount = !addFavoriteFlag
        val alreadyMarkedAsFavorite = selectedMails.count { mail ->
            val matchesFavorite = if (addFavoriteFlag) !mail.isStarred else mail.isStarred
            matchesFavorite && mail.isUnread
        }

        val updatedCount = if (isAscendingCount xor onPreviousOperationFailed) {
            alreadyMarkedAsFavorite * -1
        } else {
            alreadyMarkedAsFavorite
        }

        return updatedCount
    }

    /**
     * reset must come first because the map building below also queues per-mail unread updates
     * into this batch. The commit then holds this call's writes only.
     */
    private fun adaptUnreadCountOptimistically(unreadCounterIncrement: Boolean) {
        batchOperation.reset()

        createFolderMapForUnreadCount(unreadCounterIncrement)
            .forEach { (key, value) ->
                folderProviderClient.getMailFolder(key)
                    ?.let {
                        // Stored unread count plus the delta, clamped at zero. Example: stored 1
                        // and delta -3 give 0.
                        batchOperation.updateFolderUnreadCount(key, (it.unreadCount + value).coerceAtLeast(0))
                    }
            }

        batchOperation.commit()
    }

    /**
     * Maps folder id to unread delta. Each mail adds -1 when marked seen and +1 when marked
     * unseen, applied to its own folder and to the related virtual folders passed to the updater.
     */
    private fun createFolderMapForUnreadCount(seen: Boolean): HashMap<Long, Int> {
        val folderToMails = HashMap<Long, Int>()
        for (mailId in data.mailIds) {
            // Queued before the lookups, so the mail's unread flag is written even when the mail
            // or its folder is missing; such a mail then adds nothing to the map.
            batchOperation.updateMailUnread(mailId.toLong(), !seen)
            val mail = mailProviderClient.getMail(mailId.toLong()) ?: continue

            val folderId = mail.folderId.toLong()
            val mailfolder: MailFolder = folderProviderClient.getMailFolder(folderId) ?: continue
            val virtualFolders = virtualFolderCountHelper.getRelatedVirtualFolderIds(
                data.accountId,
                mail,
                mailfolder.type,
            )

            folderCountsUpdater.updateFolderCountMap(
                folderMap = folderToMails,
                folderId = mailfolder.id,
                virtualFolders = virtualFolders,
                change = if (seen) -1 else 1,
            )
        }
        return folderToMails
    }

    private fun dispatchPartialSuccessMessage() {
        messageDispatcher.publish(
            data.accountId,
            AppMessageLocation.MAIL_LIST,
            AppMessageCategory.INFO,
            R.string.operation_queue_operation_partially_failed_info_message,
        )
    }

    /**
     * Every error is logged, but only FAILED results undo the optimistic change. RETRY leaves the
     * local state as preQueueStep set it.
     */
    override fun onError(operationResult: OperationResult) {
        Timber.w(operationResult.exception, "Operation failed")
        if (operationResult is OperationResult.FAILED) {
            when (data.flag) {
                Flag.SEEN -> {
                    // Reapplies the unread adjustment with the opposite state, which reverses both
                    // the mail flags and the folder counts, then reports the error.
                    adaptUnreadCountOptimistically(!data.newState)
                    dispatchError(operationResult.exception)
                }
                Flag.FLAGGED -> {
                    // The starred state is reverted first, so the undo diffs are computed from
                    // mails back in their old state, as in preQueueStep; onPreviousOperationFailed
                    // then inverts the signs.
                    mailProviderClient.updateMailStarredState(data.mailIds.toLongArray(), !data.newState)
                    val mails = mailProviderClient.getMails(
                        data.mailIds.toLongArray(),
                        MailProvider.MAIL_VIRTUAL_FOLDER_PROJECTION,
                    )

                    val favoriteUnreadCountDiff =
                        computeFavoritesFolderUnreadCountDiff(
                            selectedMails = mails,
                            addFavoriteFlag = data.newState,
                            onPreviousOperationFailed = true,
                        )

                    val favoriteTotalCountDiff =
                        computeFavoritesFolderTotalCountDiff(
                            selectedMails = mails,
                            fromUnstarredToStarred = data.newState,
                            onPreviousOperationFailed = true,
                        )

                    recalculateFolderCountsInFavorites(favoriteUnreadCountDiff, favoriteTotalCountDiff, true)
                }
                Flag.ANSWERED -> {
                    // Reverts the same first mail id that preQueueStep changed.
                    mailProviderClient.updateMailAnsweredState(data.mailIds.first().toLong(), !data.newState)
                }

                Flag.FORWARDED -> {
                    mailProviderClient.updateMailForwardedState(data.mailIds.first().toLong(), !data.newState)
                }

                else -> Timber.e("Somebody passed wrong flag for rest account to be set")
            }
        }
    }

    /**
     * The message plural follows newState: true means the failed action was mark read. A
     * QueueException is reported as a server error, and any other exception, including null, as a
     * network error.
     */
    private fun dispatchError(exception: Exception?) {
        val actionResNumber = if (data.newState) {
            R.plurals.operation_queue_operation_mark_read
        } else {
            R.plurals.operation_queue_operation_mark_unread
        }
        if (exception is QueueException) {
            messageDispatcher.publishTemplatedError(
                data.accountId,
                AppMessageLocation.MAIL_LIST,
                ErrorAppMessageTemplate(
                    data.mailIds.size,
                    R.plurals.operation_queue_subject_mail,
                    actionResNumber,
                    R.string.operation_queue_server_error,
                    R.string.operation_queue_user_action_retry_later,
                ),
            )
        } else {
            messageDispatcher.publishTemplatedError(
                data.accountId,
                AppMessageLocation.MAIL_LIST,
                ErrorAppMessageTemplate(
                    data.mailIds.size,
                    R.plurals.operation_queue_subject_mail,
                    actionResNumber,
                    R.string.operation_queue_network_error,
                    R.string.operation_queue_user_action_retry_later,
                ),
            )
        }
    }
}
