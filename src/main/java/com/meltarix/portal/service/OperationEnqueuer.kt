/*
 * Turns intents that request mail operations into entries on an operation queue. enqueueOperation
 * records a breadcrumb, picks a private handler from the integer code, and each handler reads
 * intent extras, looks up mails and folders through the two provider clients, builds an
 * operation-data object and adds a factory-made operation to the queue. Requests given as local
 * message ids are first grouped by account and then folder through
 * splitMessagesByAccountAndFolder, so one intent can queue several operations. An
 * OperationQueueException raised while queueing is logged and recorded as an error breadcrumb and
 * goes no further.
 */
package com.meltarix.portal.service

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.lib.util.Io
import com.meltarix.portal.android.mail.operationqueue.OperationQueue
import com.meltarix.portal.android.mail.operationqueue.OperationQueueException
import com.meltarix.portal.core.Flag
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.orm.MailConverter
import com.meltarix.portal.database.orm.MailFolder
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.helper.ConversionHelper
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.queue.MailOperationFactory
import com.meltarix.portal.queue.delete.DeleteMailsOperationData
import com.meltarix.portal.queue.emptyfolder.EmptyFolderOperationData
import com.meltarix.portal.queue.listfolders.ListFoldersOperationData
import com.meltarix.portal.queue.move.MoveMailsOperationData
import com.meltarix.portal.queue.refreshfolder.RefreshFolderOperationData
import com.meltarix.portal.queue.setflag.SetFlagOperationData
import com.meltarix.portal.queue.setspam.SetSpamOperationData
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import com.meltarix.portal.trackingcrashes.Level
import timber.log.Timber
import java.util.Collections

/**
 * Holds no mutable state of its own; every call reads what it needs from the intent and the
 * provider clients, then writes only to queue.
 */
class OperationEnqueuer(
        val mailProviderClient: MailProviderClient,
        val preferences: Preferences,
        val conversionHelper: ConversionHelper,
        val folderProviderClient: FolderProviderClient,
        val factory: MailOperationFactory,
        val queue: OperationQueue,
        val crashManager: CrashManager) {

    /**
     * Entry point for every request; the result is seen only in the queue, the log and the crash
     * breadcrumbs, never in a return value.
     */
    fun enqueueOperation(intent: Intent, operationType: Int) {

        // The breadcrumb is added before dispatch, so it is present even when the handler later
        // fails.
        crashManager.addBreadcrumb(GenericBreadcrumb(
                message = "Enqueueing new operation", category = "Operation Queue",
                data = Collections.singletonMap("intent-data", createIntentExtrasString(intent))))

        try {
            // Each code selects one handler; several codes share a handler and differ only in the
            // Flag passed to it. An unknown code throws inside the try, so it is logged by the
            // same catch as handler failures.
            when (operationType) {
                6 -> enqueueSetFlag(intent, Flag.FLAGGED)
                4 -> enqueueSetFlag(intent, Flag.SEEN)
                32 -> enqueueSetFlag(intent, Flag.ANSWERED)
                31 -> enqueueSetFlag(intent, Flag.FORWARDED)
                42, 80 -> enqueueRefresh(intent)
                8 -> enqueueMove(intent)
                3 -> enqueueDelete(intent)
                38 -> enqueueDeleteForHiddenMails(intent)
                39 -> enqueueEmptyFolder(intent)
                // This code only logs and queues nothing.
                25 -> Timber.i("Will ignore Process pending operations")
                7 -> enqueueSetSpam(intent)
                21 -> enqueueListFolders(intent)
                else -> throw OperationQueueException("Unknown operation type")
            }

            Timber.w("Queued operation successfully, operation type: $operationType")
        } catch (e: OperationQueueException) {
            Timber.e(e, "Unable to queue operation, operation type: $operationType, data: ${createIntentExtrasString(intent)}")
            // The failure is recorded with the full extras string so the breadcrumb shows which
            // fields the intent carried.
            crashManager.addBreadcrumb(GenericBreadcrumb(Level.ERROR,
                    message = "Unable to queue operation, operation type: $operationType", category = "Operation Queue",
                    data = mapOf(Pair("intent-data", createIntentExtrasString(intent)))))
        }
    }

    /**
     * Needs both MESSAGES_IDs and IS_SPAM; the ids are grouped by account and folder and one
     * set-spam pass runs per account.
     */
    @Throws(OperationQueueException::class)
    private fun enqueueSetSpam(intent: Intent) {
        if (!intent.hasExtra("MESSAGES_IDs") || !intent.hasExtra("IS_SPAM")) {
            throw CommandException("Unable to set spam operation, missing required data in the provided intent")
        }
        val isSpam = intent.getBooleanExtra("IS_SPAM", false)
        val messagesIds = intent.getLongArrayExtra("MESSAGES_IDs")!!
        for ((accountId, folders) in splitMessagesByAccountAndFolder(messagesIds)) {
            queueSetSpamPerFolder(folders, accountId, isSpam)
        }
    }

    /**
     * Queues one set-spam operation per source folder, moving mail to the destination folder named
     * in the comment below. The destination is looked up again for each source folder of the same
     * account.
     */
    private fun queueSetSpamPerFolder(folderIdsToMail: Map<Long, List<Mail>>, accountId: Long, isSpam: Boolean) {
        for ((folderID, messages) in folderIdsToMail) {
            // spam goes to the spam folder (type 5), not-spam back to the normal folder (type 0)
            val folder: MailFolder? = if (isSpam) {
                folderProviderClient.getMailFolderByType(accountId, 5)
            } else {
                folderProviderClient.getMailFolderByType(accountId, 0)
            }

            // When the account has no folder of the needed type, that source folder is skipped
            // silently and no exception is raised.
            if (folder != null) {
                val destinationFolderId = folder.id
                val messagesUids = messages.map { mail -> mail.uid }
                // Mails are identified here by uid, not by local id.
                val setSpamData = SetSpamOperationData(folderID, destinationFolderId, accountId, messagesUids.toTypedArray(), isSpam)
                queue.addToQueue(factory.createSetSpamOperation(setSpamData))
            }
        }
    }

    /**
     * Accepts either local ids (MESSAGES_IDs, or a single MESSAGE_ID) or uids plus ACCOUNT_ID.
     * Queues one operation per account, merging all of that account's folders into it. An intent
     * that matches neither form queues nothing and raises nothing.
     */
    private fun enqueueSetFlag(intent: Intent, flag: Flag) {

        // Default new state is true. NEW_STAR_STATE overrides it when present; otherwise
        // NEW_UNREAD_STATE=true sets it to false. Example: extras {NEW_UNREAD_STATE: true} give
        // false, and {NEW_STAR_STATE: true, NEW_UNREAD_STATE: true} give true.
        var starredNewState = true
        if (intent.hasExtra("MESSAGES_IDs") || intent.hasExtra("MESSAGE_ID")) {
            // A single MESSAGE_ID is wrapped in a one-element array, so both forms follow the same
            // grouping path.
            val messagesIds = if (intent.hasExtra("MESSAGES_IDs")) intent.getLongArrayExtra("MESSAGES_IDs") else longArrayOf(intent.getLongExtra("MESSAGE_ID", 0))
            val messagesByAccountAndFolder = splitMessagesByAccountAndFolder(messagesIds ?: longArrayOf())
            if (intent.hasExtra("NEW_STAR_STATE")) {
                starredNewState = intent.getBooleanExtra("NEW_STAR_STATE", false)
            } else if (intent.hasExtra("NEW_UNREAD_STATE") && intent.getBooleanExtra("NEW_UNREAD_STATE", false)) {
                starredNewState = false
            }
            for ((accountId, value) in messagesByAccountAndFolder) {
                val filteredMessages = ArrayList<Mail>()
                for ((_, messages) in value) {
                    when (flag) {
                        // For SEEN, only mails whose isUnread equals the new state are kept.
                        // Example: with state false, mails with isUnread=false stay and unread
                        // ones are dropped. Every other flag keeps all mails.
                        Flag.SEEN -> filteredMessages.addAll(messages.filter { mail -> mail.isUnread == starredNewState })
                        else -> filteredMessages.addAll(messages)
                    }
                }
                val messagesIdsList: List<Long> = filteredMessages.map { mail -> mail.id }
                // Carries local mail ids, unlike the spam, move and uid-based paths, which use
                // uids.
                val setFlagData = SetFlagOperationData(-300L, accountId, messagesIdsList, flag, starredNewState)
                queue.addToQueue(factory.createSetFlagOperation(setFlagData))
            }
        } else if (intent.hasExtra("MESSAGES_UIDs") && intent.hasExtra("ACCOUNT_ID")) {
            val accountId = intent.getLongExtra("ACCOUNT_ID", -123)
            val messagesUids: Array<out String>? = intent.getStringArrayExtra("MESSAGES_UIDs")
            val mails = mailProviderClient.getMails(accountId, messagesUids ?: emptyArray())
            if (intent.hasExtra("NEW_STAR_STATE")) {
                starredNewState = intent.getBooleanExtra("NEW_STAR_STATE", false)
            } else if (intent.hasExtra("NEW_UNREAD_STATE") && intent.getBooleanExtra("NEW_UNREAD_STATE", false)) {
                starredNewState = false
            }
            // The uid form skips the SEEN filter and flags every mail that getMails returns.
            val setFlagData = SetFlagOperationData(-300L, accountId, mails.map { mail -> mail.id }, flag, starredNewState)
            queue.addToQueue(factory.createSetFlagOperation(setFlagData))
        }
    }

    /**
     * Reads ACCOUNT_ID and FOLDER_TYPE without checking that they are present; the folder is
     * resolved by type, and a failed lookup throws, so nothing is queued.
     */
    @Throws(OperationQueueException::class)
    private fun enqueueEmptyFolder(intent: Intent) {

        val accountId = intent.getLongExtra("ACCOUNT_ID", -123)
        val folderType = intent.getIntExtra("FOLDER_TYPE", -100)

        val mailFolder = folderProviderClient.getMailFolderByType(accountId, folderType)
        if (mailFolder != null) {
            val deleteMailsInFolderOperationData = EmptyFolderOperationData(accountId, folderType, mailFolder.id)
            queue.addToQueue(factory.createEmptyFolderOperation(deleteMailsInFolderOperationData))
        } else {
            throw OperationQueueException("Unable to queue operation")
        }
    }

    /**
     * Requires FOLDER_ID, then deletes the swiped mails of that folder. Plain emails are batched
     * by folder, while every other mail type is queued on its own with the trash move skipped.
     */
    @Throws(OperationQueueException::class)
    private fun enqueueDeleteForHiddenMails(intent: Intent) {

        if (!intent.hasExtra("FOLDER_ID")) {
            throw OperationQueueException("Unable to queue operation")
        }

        val folderId = intent.getLongExtra("FOLDER_ID", -123)

        // The cursor is closed after the block, even if it throws. A null cursor means the block
        // never runs and nothing is queued.
        runAndClose(mailProviderClient.getSwipedMails(folderId, arrayOf("_id", "mail_type", "uid"))) { cursor ->
            val mails = MailConverter.parseToList(cursor)

            // The filter has a side effect: each non-email mail is queued for deletion here and
            // then dropped from the batch.
            val mailIds = mails
                    .filter { mail ->
                        if (MessageType.EMAIL == MessageType.fromString(mail.mailType)) {
                            Timber.d("delete hidden mail %s", mail.id)
                            true
                        } else {
                            Timber.d("delete hidden InboxAd %s", mail.id)
                            enqueueDeleteForSingleMail(mail.id, true)
                            false
                        }
                    }
                    .map { mail -> mail.id }
                    .toLongArray()
            // The batch goes through the grouped delete path, so emails already in spam or trash
            // are deleted without a trash move.
            queueDeleteForMails(mailIds)
        }
    }

    /**
     * Requires ACCOUNT_ID and queues a single folder-list operation for that account.
     */
    @Throws(OperationQueueException::class)
    private fun enqueueListFolders(intent: Intent) {
        if (!intent.hasExtra("ACCOUNT_ID")) {
            throw OperationQueueException("Unable to queue refresh folder list operation, missing required data in the provided intent")
        }
        val accountId = intent.getLongExtra("ACCOUNT_ID", 0)

        val listFoldersOperationData = ListFoldersOperationData(-300L, accountId)
        queue.addToQueue(factory.createListFolderOperation(listFoldersOperationData))
    }

    /**
     * Queues a refresh for one folder, given by name or by id.
     */
    @Throws(OperationQueueException::class)
    private fun enqueueRefresh(intent: Intent) {

        // && binds tighter than ||, so this throws when ACCOUNT_ID is missing or when both
        // FOLDER_ID and FOLDER_NAME are missing. Example: ACCOUNT_ID plus FOLDER_NAME only passes.
        if (!intent.hasExtra("ACCOUNT_ID") || !intent.hasExtra("FOLDER_ID") && !intent.hasExtra("FOLDER_NAME")) {
            throw OperationQueueException("Unable to queue refresh folder operation, missing required data in the provided intent")
        }

        val accountId = intent.getLongExtra("ACCOUNT_ID", 0)
        val folderId: Long?
        if (intent.hasExtra("FOLDER_NAME")) {
            val folderName = intent.getStringExtra("FOLDER_NAME")!!
            folderId = folderProviderClient.getMailFolder(accountId, folderName)?.id
            if (folderId == null) {
                throw CommandException("Unable to find the folder: " + intent.getStringExtra("FOLDER_NAME") + " for account: " + accountId)
            }
        } else {
            folderId = intent.getLongExtra("FOLDER_ID", -300)
        }
        // Negative ids are rejected, so only folders with non-negative ids are refreshed.
        if (folderId < 0) {
            throw OperationQueueException("Operation ignored the provided FOLDER_ID can't be refreshed by this operation")

        }
        val refreshFolderData = RefreshFolderOperationData(folderId, accountId)
        queue.addToQueue(factory.createRefreshFolderOperation(refreshFolderData))
    }

    /**
     * Accepts local ids plus TARGET_FOLDER_ID, or uids plus TARGET_FOLDER_ID and ACCOUNT_ID;
     * anything else throws.
     */
    @Throws(OperationQueueException::class)
    private fun enqueueMove(intent: Intent) {

        if (intent.hasExtra("MESSAGES_IDs") && intent.hasExtra("TARGET_FOLDER_ID")) {
            val messageIds = intent.getLongArrayExtra("MESSAGES_IDs") ?: longArrayOf()
            val accountToFolders = splitMessagesByAccountAndFolder(messageIds)
            for ((accountId, value) in accountToFolders) {
                enqueueMovePerFolder(value, intent, accountId)
            }
        } else if (intent.hasExtra("MESSAGES_UIDs") && intent.hasExtra("TARGET_FOLDER_ID") && intent.hasExtra("ACCOUNT_ID")) {
            val accountId = intent.getLongExtra("ACCOUNT_ID", -123)
            // In the uid form the source folder comes from FOLDER_ID, which the branch condition
            // does not require.
            val folderId = intent.getLongExtra("FOLDER_ID", -123)
            val messagesUids = intent.getStringArrayExtra("MESSAGES_UIDs")
            val messages: List<Mail> = mailProviderClient.getMails(accountId, messagesUids ?: emptyArray())
            // All uid-resolved mails are treated as one source folder.
            val mails = mapOf(folderId to messages)
            enqueueMovePerFolder(mails, intent, accountId)
        } else {
            throw OperationQueueException("Unable to queue operation")
        }
    }

    /**
     * Queues one move per source folder, all to the same target. The target is fetched by id once
     * for each source folder.
     */
    private fun enqueueMovePerFolder(folders: Map<Long, List<Mail>>, intent: Intent, accountId: Long) {
        for ((folderId, value) in folders) {
            val messageUids = value.map { mail -> mail.uid }
            val targetFolder = folderProviderClient.getMailFolder(intent.getLongExtra("TARGET_FOLDER_ID", -123))
            // A missing target folder skips that source folder silently.
            if (targetFolder != null) {
                val moveMailsOperationData = MoveMailsOperationData(folderId, targetFolder.id, accountId, messageUids)
                queue.addToQueue(factory.createMoveMailsOperation(moveMailsOperationData))
            }
        }
    }

    /**
     * Checks MESSAGES_IDs first, then uids with ACCOUNT_ID, then MESSAGE_ID, so an intent that
     * carries several forms uses the first one that matches.
     */
    @Throws(OperationQueueException::class)
    private fun enqueueDelete(intent: Intent) {
        when {
            intent.hasExtra("MESSAGES_IDs") -> {
                val messageIds = intent.getLongArrayExtra("MESSAGES_IDs")
                queueDeleteForMails(messageIds ?: longArrayOf())
            }
            intent.hasExtra("MESSAGES_UIDs") && intent.hasExtra("ACCOUNT_ID") -> {
                val accountId = intent.getLongExtra("ACCOUNT_ID", -123)
                val messagesUids = intent.getStringArrayExtra("MESSAGES_UIDs")
                queueDeleteForMails(accountId, messagesUids ?: emptyArray())
            }
            intent.hasExtra("MESSAGE_ID") -> {
                val messageId = intent.getLongExtra("MESSAGE_ID", -123)
                // Only the single-mail form reads SKIP_MOVE_TO_TRASH; the batch forms decide it
                // from the source folder type.
                enqueueDeleteForSingleMail(messageId, intent.getBooleanExtra("SKIP_MOVE_TO_TRASH", false))
            }
            else -> throw CommandException("Unable to enqueue delete, required params not provided")
        }
    }

    /**
     * Looks up the mail's account and folder, then queues a delete whose destination is that
     * account's trash folder. An unknown id or a missing trash folder queues nothing.
     */
    private fun enqueueDeleteForSingleMail(messageId: Long, skipMoveToTrash: Boolean) {
        val extendedForMail = mailProviderClient.getMailExtended(messageId)
        extendedForMail?.let { message ->
            val accountId = message.accountId
            val folderId = message.folderId
            // type 3 is the trash folder
            val trashFolder = folderProviderClient.getMailFolderByType(accountId, 3)
            trashFolder?.let {
                val deleteMailsOperationData = DeleteMailsOperationData(folderId, it.id, message.accountId, listOf(messageId), skipMoveToTrash)
                queue.addToQueue(factory.createDeleteMailOperation(deleteMailsOperationData))
            }
        }
    }

    /**
     * Groups local ids by account and folder and queues one delete per folder.
     */
    private fun queueDeleteForMails(messageId: LongArray) {
        for ((accountId, entryValue) in splitMessagesByAccountAndFolder(messageId)) {
            for ((folderId, value) in entryValue) {
                // If the folder lookup fails, the mails are treated as not yet in spam or trash
                // and sent to trash.
                val folder = folderProviderClient.getMailFolder(folderId)

                // mails already in spam (5) or trash (3) are deleted for good
                val skipMoveToTrash = if (folder != null) (folder.type == 5 || folder.type == 3) else false

                if (skipMoveToTrash) {
                    val messageIds = value.map { mail -> mail.id }
                    // Permanent deletes pass -1L as the destination because no trash move takes
                    // place.
                    val deleteMailsOperationData = DeleteMailsOperationData(folderId, -1L, accountId, messageIds, true)
                    queue.addToQueue(factory.createDeleteMailOperation(deleteMailsOperationData))
                } else {
                    // When the account has no trash folder, that group is dropped without an
                    // exception.
                    val destinationFolder = folderProviderClient.getMailFolderByType(accountId, 3)
                    destinationFolder?.let {
                        val messageIds = value.map { mail -> mail.id }
                        val deleteMailsOperationData = DeleteMailsOperationData(folderId, it.id, accountId, messageIds, false)
                        queue.addToQueue(factory.createDeleteMailOperation(deleteMailsOperationData))
                    }
                }
            }
        }

    }

    /**
     * Same per-folder rules as the id-based overload, but the mails are resolved from uids inside
     * one given account.
     */
    private fun queueDeleteForMails(accountId: Long, messages: Array<String>) {
        val groupedMessages = groupMessagesByFolder(accountId, messages)
        for ((folderId, value) in groupedMessages) {
            val folder = folderProviderClient.getMailFolder(folderId)

            // mails already in spam (5) or trash (3) are deleted for good
            val skipMoveToTrash = if (folder != null) (folder.type == 5 || folder.type == 3) else false

            if (skipMoveToTrash) {
                val messageIds = value.map { mail -> mail.id }
                val deleteMailsOperationData = DeleteMailsOperationData(folderId, -1L, accountId, messageIds, true)
                queue.addToQueue(factory.createDeleteMailOperation(deleteMailsOperationData))
            } else {
                val trashFolder = folderProviderClient.getMailFolderByType(accountId, 3)
                trashFolder?.let {
                    val messageIds = value.map { mail -> mail.id }
                    val deleteMailsOperationData = DeleteMailsOperationData(folderId, it.id, accountId, messageIds, false)
                    queue.addToQueue(factory.createDeleteMailOperation(deleteMailsOperationData))
                }
            }
        }
    }

    private fun groupMessagesByFolder(accountId: Long, messageUids: Array<String>): Map<Long, List<Mail>> {
        val mails = mailProviderClient.getMails(accountId, messageUids)
        // Expects every returned mail to carry a folder id; the !! throws otherwise.
        return mails.groupBy { mail -> mail.folderId!! }
    }

    /**
     * Builds account -> folder -> mails. Example: ids 1 and 2 in account 7, folder 10, and id 3 in
     * account 7, folder 11, give {7: {10: [1, 2], 11: [3]}}.
     */
    private fun splitMessagesByAccountAndFolder(messageIds: LongArray): Map<Long, Map<Long, List<Mail>>> {
        val messages = mailProviderClient.getMailsExtended(messageIds, "account_id,folder_id")
        val splitMessagesByAccount = messages.groupBy { mail -> mail.accountId!! }
        // Expects account and folder ids on every mail, which the projection requests; a null
        // value makes the !! throw.
        return splitMessagesByAccount.mapValues { it.value.groupBy { mail -> mail.folderId!! } }
    }

    /**
     * Runs the block only for a non-null cursor and closes the cursor afterwards, whether the
     * block returns or throws.
     */
    private fun runAndClose(cursor: Cursor?, runnable: (Cursor) -> Unit) {
        cursor?.let {
            try {
                runnable(it)
            } finally {
                Io.closeQuietly(cursor)
            }
        }
    }

    /**
     * Builds a debugging string of all non-null extras. It returns an empty string when there are
     * no extras.
     */
    private fun createIntentExtrasString(intent: Intent): String {
        val extras: Bundle? = intent.extras
        var result = StringBuilder()
        if (extras != null) {
            for (key in extras.keySet()) {
                val value: Any? = extras[key]
                value?.let {
                    // Each entry has the form "(key : value - class), " with a trailing separator.
                    // Example: MESSAGE_ID 5 gives "(MESSAGE_ID : 5 - java.lang.Long), ".
                    result.append("(" + key + " : " + value + " - " + value.javaClass.name + "), ")
                }
            }
        }
        return result.toString()
    }
}
