/*
 * Refreshes an account's folder list from the mail REST service as a queued operation. onExecute
 * looks up the account and requests folders, sending the stored ETag only when folders already
 * exist locally. On a successful response it also runs the spam-setting command and collects
 * virtual folder message counts. handleOperationResult then chooses between a full update, a
 * not-modified answer and a failure. A full update saves the special folder names, flattens the
 * folder tree for the UI controller and stores the new ETag last.
 */
package com.meltarix.portal.queue.listfolders

import android.content.Context

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.commands.mail.rest.SpecialFolderDetector
import com.meltarix.portal.core.controller.rest.CommandsProvider
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCounts
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.network.responses.RestFolderListResponse
import com.meltarix.portal.network.responses.RestFolderResponse
import com.meltarix.portal.queue.MailOperations
import com.meltarix.portal.queue.OperationHelper
import com.meltarix.portal.util.DefaultHashMap

import de.web.mobile.android.mail.R

import java.io.IOException

import timber.log.Timber

class ListFoldersOperation(
    data: ListFoldersOperationData,
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val folderProviderClient: FolderProviderClient,
    private val preferences: Preferences,
    private val context: Context,
    private val specialFolderDetector: SpecialFolderDetector,
    private val commandProvider: CommandsProvider,
    private val virtualFolderCountHelper: VirtualFolderCountHelper,
    private val restUiController: RestUiController
) : Operation<ListFoldersOperationData>(data) {

    override val type: OperationType = MailOperations.LIST_FOLDERS

    /**
     * No work is done before queuing; every request happens in onExecute.
     */
    override fun preQueueStep() {
    }

    override fun onExecute(): OperationResult {
        val account = preferences.getAccount(data.accountId)
                ?: return OperationResult.FAILED("Account is null")

        // Filled inside the try block and read by handleOperationResult afterwards. A non-2xx
        // response leaves isSuccessful false and the ETag blank, and sets only responseCode.
        var isSuccessful = false
        var newEtag = ""
        var folderResponse: RestFolderListResponse? = null
        var responseCode = 0
        // Built with a VirtualFolderCounts(0, 0) default, and stays empty unless the response was
        // successful.
        val virtualFolderCounts = DefaultHashMap<String, VirtualFolderCounts>(VirtualFolderCounts(0, 0))

        try {
            // A null ETag from loadEtag asks for the full list. A stored one lets the server
            // answer 304, which handleOperationResult treats as success.
            val response = mailCommunicatorProvider.getMailCommunicator(account.uuid).getFolders(loadEtag(account))
            responseCode = response.code()
            if (response.isSuccessful) {
                isSuccessful = true
                folderResponse = response.body()
                // A successful response without an ETag header leaves the ETag blank, which
                // handleOperationResult treats as a failure.
                newEtag = response.headers()["ETag"] ?: ""
                // These two calls run only after a successful folder response. If either throws a
                // RequestException or CommandException, the folder list just received is never
                // saved.
                commandProvider.getSpamSettingCommand(account).doCommand()
                virtualFolderCounts.putAll(virtualFolderCountHelper.requestMessageCounts(account))
            }
        } catch (e: RequestException) {
            // Causes of IOException or LoginException are retried. Any other cause fails the
            // operation.
            return if (isFatalRequestException(e)) { // real error
                OperationResult.FAILED("Failed: Unable to get ETAG", e)
            } else {
                OperationResult.RETRY("Retry: Unable to get ETAG", e, OperationHelper.shouldScheduleForInternet(e))
            }
        }
        catch (e: CommandException) {
            // Command errors are always retried, whatever their cause.
            return OperationResult.RETRY("Retry: Unable to get ETAG", e, OperationHelper.shouldScheduleForInternet(e))
        }

        return handleOperationResult(isSuccessful, newEtag, folderResponse, virtualFolderCounts, account, responseCode)
    }

    private fun handleOperationResult(
        isSuccessful: Boolean,
        newEtag: String,
        folderResponse: RestFolderListResponse?,
        virtualFolderCounts: Map<String, VirtualFolderCounts>,
        account: Account, responseCode: Int): OperationResult {
        // Branches are checked in order, so a 304 is reached only when the first branch does not
        // match. Both the 304 and failure branches notify observers of the folder URI, so they can
        // refresh even though nothing was written.
        return when {
            isSuccessful && newEtag.isNotBlank() -> {
                handleFolderListResponse(folderResponse, virtualFolderCounts, account, newEtag)
            }
            responseCode == 304 -> {
                context.contentResolver.notifyChange(MailProvider.getFolderUri(context), null)
                OperationResult.SUCCESS()
            }
            else -> {
                context.contentResolver.notifyChange(MailProvider.getFolderUri(context), null)
                OperationResult.FAILED("Could not fetch list of folders")
            }
        }
    }

    private fun handleFolderListResponse(folderResponse: RestFolderListResponse?,
                                         virtualFolderCounts: Map<String, VirtualFolderCounts>,
                                         account: Account, newEtag: String): OperationResult {
        // A null body fails without touching the account or its stored ETag.
        return if (folderResponse != null) {
            saveSpecialFolders(account, folderResponse)

            // The folder tree becomes one list, and the counts are copied into a new map that
            // keeps the zero default.
            val flatFolders = createFlatFolderList(folderResponse.folder)
            val counts = DefaultHashMap<String, VirtualFolderCounts>(VirtualFolderCounts(0, 0))
            counts.putAll(virtualFolderCounts)
            restUiController.updateFoldersStructure(account, flatFolders, counts)

            // The ETag is stored only after the folder structure is updated. If anything before
            // this throws, the old ETag stays and the next run fetches again.
            account.foldersEtag = newEtag
            account.save(preferences, true)
            OperationResult.SUCCESS()
        } else {
            OperationResult.FAILED("Got response, but no content")
        }
    }

    override fun onError(operationResult: OperationResult) {
        Timber.w(operationResult.exception, "Operation failed")
    }

    /**
     * Returns no ETag while no folders are stored, so the full folder list gets fetched.
     */
    private fun loadEtag(account: Account): String? {
        return if (folderProviderClient.getFolderCount(account.id) == 0) {
            null
        } else {
            account.foldersEtag
        }
    }

    /**
     * Recursive pre-order. Roots A (children A1, A2) and B give the list A, A1, A2, B.
     */
    private fun createFlatFolderList(folder: List<RestFolderResponse>): List<RestFolderResponse> {
        Timber.v("createFlatFolderList")
        val flattedList = mutableListOf<RestFolderResponse>()
        folder.forEach {
            flattedList.add(it)
            flattedList.addAll(createFlatFolderList(it.folders.folder))
        }
        return flattedList
    }

    private fun saveSpecialFolders(account: Account, folderResponse: RestFolderListResponse) {
        // Any role missing from the detected map falls back to a localized default name.
        val specialFolders = specialFolderDetector.detectSpecialFolders(folderResponse.folder ?: emptyList())

        account.apply {
            inboxFolderName = specialFolders["INBOX"]
                    ?: context.getString(R.string.special_mailbox_name_inbox)
            draftsFolderName = specialFolders["DRAFTS"]
                    ?: context.getString(R.string.special_mailbox_name_drafts)
            archiveFolderName = specialFolders["ARCHIV"]
                    ?: context.getString(R.string.special_mailbox_name_archive_fmt)
            outboxFolderName = specialFolders["OUTBOX"]
                    ?: context.getString(R.string.special_mailbox_name_outbox)
            sentFolderName = specialFolders["SENT"]
                    ?: context.getString(R.string.special_mailbox_name_sent)
            // Spam alone has no localized fallback and gets the fixed marker "-NONE-".
            spamFolderName = specialFolders["SPAM"]
                    ?: "-NONE-"
            trashFolderName = specialFolders["TRASH"]
                    ?: context.getString(R.string.special_mailbox_name_trash)
        }
        // Saved here as well, so the special names persist even if the folder update afterwards
        // throws.
        account.save(preferences, true)
    }

    private fun isFatalRequestException(e: RequestException): Boolean {
        // A null inner exception is neither type, so it counts as fatal.
        return e.innerException !is IOException && e.innerException !is LoginException
    }
}
