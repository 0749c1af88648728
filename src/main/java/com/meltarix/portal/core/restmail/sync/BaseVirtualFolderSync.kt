/*
 * Keeps a virtual folder's local mail rows in step with a paged server search. sync fetches the
 * first page from offset zero and loadMore fetches the next page, both through syncNextPage.
 * syncNextPage stores each header in its real folder, flags its sync state, fetches body previews
 * and advances the shared numberOfLoadedItems offset. Each page is then compared with the local
 * rows in the same window. Local rows missing from the page are deleted if unsynced, or rechecked
 * by an id search and deleted only if the server no longer returns them. loadMore relies on the
 * counter left by preSync or sync, and subclasses supply the search query.
 */
package com.meltarix.portal.core.restmail.sync

import com.meltarix.portal.account.Account
import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.helper.ConversionHelper
import com.meltarix.portal.helper.FolderHelper
import com.meltarix.portal.network.requests.SearchMailsBody
import com.meltarix.portal.network.responses.RestMessageHeaderResponse
import timber.log.Timber

/**
 * Base class for syncing virtual folders
 */
abstract class BaseVirtualFolderSync(
    private val folderProviderClient: FolderProviderClient,
    private val mailProviderClient: MailProviderClient,
    private val syncPreferences: SyncPreferences,
    private val textBodyDownloader: TextBodyDownloader,
    private val restUiController: RestUiController,
    private val conversionHelper: ConversionHelper = ConversionHelper.getInstance(),
    private val searchRequestExecutor: SearchRequestExecutor
) : FolderSync {

    /**
     * The first page requested by sync holds 50 items; each later loadMore page holds 25.
     */
    companion object {
        const val INITIAL_PAGE_SIZE = 50
        const val PAGE_SIZE = 25
    }

    /**
     * Offset of the next remote page; zeroed by preSync and sync, advanced only by a successful
     * page.
     */
    private var numberOfLoadedItems = 0

    override fun preSync(account: Account?, folderId: Long): Boolean {
        numberOfLoadedItems = 0
        return true
    }

    override fun sync(account: Account?, virtualFolderId: Long) {
        account?.let {
            numberOfLoadedItems = 0
            val itemUrisFromSync = syncNextPage(it, virtualFolderId, initialPageSize) ?: return@let

            val localMailItems = mailProviderClient.getVirtualMailItems(virtualFolderId)
            updateLocalMailItems(
                localMailItems,
                itemUrisFromSync,
                it,
                virtualFolderId
            )
            // Overwrites the counter with this page's count; after a failed search it stays at zero.
            numberOfLoadedItems = itemUrisFromSync.size
        }
        // Runs even when the account is null or the search failed, so the refreshing flag is
        // always cleared.
        folderProviderClient.updateFolderCurrentlyRefreshing(virtualFolderId, false)
    }

    override fun loadMore(account: Account?, virtualFolderId: Long) {
        account?.let {
            // Example: after sync loads 50, a full page here raises the counter to 75 and the
            // local window starts at 50.
            val itemUrisFromSync = syncNextPage(it, virtualFolderId, pageSize) ?: return@let

            // Local items are read from the same offset as the remote page (the counter less that
            // page's count) and no more than it asked for, so both lists cover the same window.
            val localMailItems = mailProviderClient.getVirtualMailItemsWithOffset(
                virtualFolderId,
                numberOfLoadedItems - itemUrisFromSync.size
            ).take(pageSize)

            updateLocalMailItems(
                localMailItems,
                itemUrisFromSync,
                it,
                virtualFolderId
            )
        }
        folderProviderClient.updateFolderCurrentlyRefreshing(virtualFolderId, false)
    }

    private fun updateLocalMailItems(
        localMailItems: List<VirtualMailItem>,
        remoteMailUris: List<String>,
        account: Account,
        virtualFolderId: Long
    ) {
        // Collects the uids that are deleted at the end.
        val newItemsToAdd = ArrayList<String>()
        val localOnlyMailUids = ArrayList<String>()

        // Only local rows absent from this page are examined; unsynced ones go straight to
        // deletion, synced ones are first checked with the server.
        localMailItems.filter {
            !remoteMailUris.contains(it.uid)
        }.forEach {
            if (!it.isSynced) {
                newItemsToAdd.add(it.uid)
            } else {
                localOnlyMailUids.add(it.uid)
            }
        }

        if (localOnlyMailUids.isNotEmpty()) {
            val findUidsBody = generateFindUidsBody(localOnlyMailUids)
            try {
                searchRequestExecutor.searchForMessages(account.uuid, findUidsBody).apply {

                    val existingItemsFromApi = mutableListOf<RestMessageHeaderResponse>()
                    values.forEach {
                        existingItemsFromApi.addAll(it)
                    }

                    // Synced rows that the id search no longer returns are deleted; rows it still
                    // returns are kept.
                    newItemsToAdd.addAll(localOnlyMailUids.minus(existingItemsFromApi.map { it.mailURI }))

                    // Rows that are still found are stored and flagged like a normal page.
                    processReceivedMessages(account, this, virtualFolderId)
                }
            } catch (e: CommandException) {
                // A failed id search is logged and keeps the synced items, as with a failed page.
                Timber.e(e, "Could not search by id in account: %s", account.email)
            }
        }

        if (newItemsToAdd.isNotEmpty()) {
            mailProviderClient.deleteMailsByUuid(newItemsToAdd.toTypedArray())
        }
    }

    private fun generateFindUidsBody(localOnlyMailUids: List<String>): SearchMailsBody {
        // strip the relative folder prefix so only the plain mail id remains
        val idsCommaSeparated = localOnlyMailUids.joinToString(",",
            transform = { it.replace("../../Mail/", "") })
        // For uids ../../Mail/7 and ../../Mail/9 the query is mail.id.in:7,9.
        return SearchMailsBody(listOf("mail.id.in:$idsCommaSeparated"))
    }

    private fun syncNextPage(account: Account, virtualFolderId: Long, pageSize: Int): List<String>? {
        Timber.v("syncNextPage(%s, %s, %s)", account, virtualFolderId, pageSize)
        Timber.v("numberOfLoadedItems before next page: %s", numberOfLoadedItems)

        val itemUrisFromSync = mutableListOf<String>()
        // Any failure is logged and yields null, not an empty page, leaving the offset and
        // last-sync time unchanged.
        try {
            // The result maps each server folder id, as a string, to the headers found in that
            // folder.
            val searchMessages = searchRequestExecutor.searchForMessages(
                account.uuid,
                generateJsonBody(
                    numberOfLoadedItems,
                    pageSize,
                    account.id
                )
            )

            processReceivedMessages(account, searchMessages, virtualFolderId)

            // Page URIs follow the order of the map's entries, folder by folder.
            itemUrisFromSync.addAll(searchMessages.values.flatten().map { it.mailURI })

            // Update numberOfLoadedItems
            numberOfLoadedItems += itemUrisFromSync.size

            // The last-sync time moves only after the page was processed without error.
            folderProviderClient.updateFolderLastSync(virtualFolderId, System.currentTimeMillis())

        } catch (e: Exception) {
            Timber.e(e, "Could not search in account: %s", account.email)
            return null
        }

        Timber.v("numberOfLoadedItems after page: %s", numberOfLoadedItems)
        return itemUrisFromSync
    }

    @Suppress("RedundantIf")
    private fun flagExistingMailsAsSynced(folderId: Long, headerList: List<RestMessageHeaderResponse>,
                                          syncPointMillis: Long) {
        headerList.forEach {
            val mail = mailProviderClient.getMail(folderId, it.mailURI, null)
            mail?.let {
                // A mail counts as synced only if it is no older than its folder's sync point.
                val isSynced = if (mail.internalDate >= syncPointMillis) {
                    true
                } else {
                    false
                }
                val mailId = mail.id!!
                val isSyncStateChanged = (mail.isSynced != isSynced)
                // Writes happen only when the state differs; headers without a local mail are
                // skipped.
                if (isSyncStateChanged) {
                    mailProviderClient.updateMailSyncedState(mailId, isSynced, isSynced, false)
                }
            }
        }
    }

    private fun processReceivedMessages(account: Account, folderMailsMap: Map<String, List<RestMessageHeaderResponse>>,
                                        virtualFolderId: Long) {
        val accountId = account.id

        val folderServiceType = FolderHelper.getFolderServiceType(virtualFolderId)

        for ((folderIdAsString, headerList) in folderMailsMap) {
            // Map keys are server folder ids and are turned into local folder ids before any
            // storage call.
            val folderIdRest = folderIdAsString.toLong()
            val folderId = conversionHelper.getFolderId(accountId, folderIdRest)

            val storedSyncPointDate = mailProviderClient.getSyncPointDateMillis(account.id, folderId)
            // Without a stored sync point, MAX_VALUE makes every mail older than it, so the flag
            // step marks them all unsynced.
            val syncPointDate = storedSyncPointDate ?: Long.MAX_VALUE

            restUiController.insertMailsFromSearchIntoFolder(accountId, folderId, folderServiceType, headerList, syncPointDate)

            flagExistingMailsAsSynced(folderId, headerList, syncPointDate)

            // Previews are fetched per folder after its headers are stored.
            downloadMessagesTextBody(account.uuid, accountId, folderId)
        }

        // A single change notice is sent after all folders are processed.
        mailProviderClient.notifyMailTableChanged()
    }

    private fun downloadMessagesTextBody(accountUuid: String, accountId: Long, folderId: Long) {
        try {
            textBodyDownloader.download(accountUuid, accountId, folderId)
        } catch (e: Exception) {
            // A preview failure is only logged, so the other folders and the page still count as
            // loaded.
            Timber.e(e, "Error while downloading body previews")
        }
    }

    /**
     * Subclasses build the query from the current offset and the page size.
     */
    abstract fun generateJsonBody(numberOfItemsLoaded: Int, pageSize: Int, accountId: Long): SearchMailsBody

    /**
     * The debug override replaces both page sizes with the same value.
     */
    private val initialPageSize: Int
        get() = if (syncPreferences.isDebugOverrideEnabled) {
            syncPreferences.debugPageSize
        } else {
            INITIAL_PAGE_SIZE
        }

    private val pageSize: Int
        get() = if (syncPreferences.isDebugOverrideEnabled) {
            syncPreferences.debugPageSize
        } else {
            PAGE_SIZE
        }
}
