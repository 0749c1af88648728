/*
 * Server counts are fetched with two search requests per virtual folder sync key, one for the
 * folder's condition and one for that condition plus the unread condition; both ask for no mails
 * and read only the reported total. A key is mapped to a folder type through FOLDER_TYPES, and the
 * type to a folder definition through the injected virtualFolders map. Local membership works the
 * other way round: each folder definition is asked about the mail, and the account's local folder
 * id is looked up for each type that matches.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.core.restmail.sync.BaseVirtualFolderSync
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.VirtualFolder
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.network.requests.SearchMailsBody
import timber.log.Timber

/**
 * Counts of the virtual (smart inbox) folders: asks the server how many mails, and unread mails,
 * match each folder's condition, and tells which virtual folders a local mail is counted in.
 */
class VirtualFolderCountHelper(
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val folderProviderClient: FolderProviderClient,
    private val virtualFolderSyncs: Map<String, @JvmSuppressWildcards BaseVirtualFolderSync>,
    private val virtualFolders: Map<Int, @JvmSuppressWildcards VirtualFolder>
) {

    /**
     * The server counts per virtual folder, keyed like the virtual folder syncs
     * ("favorites_folder", ...); folders whose count request fails are left out.
     */
    fun requestMessageCounts(account: Account): Map<String, VirtualFolderCounts> {
        val counts = HashMap<String, VirtualFolderCounts>()
        // Without a communicator for the account no folder can be counted, so the empty map is
        // returned instead of an exception.
        val mailCommunicator = try {
            mailCommunicatorProvider.getMailCommunicator(account.uuid)
        } catch (exception: AccountUnavailableException) {
            Timber.w(exception, "No communicator for virtual folder counts")
            return counts
        }
        for (key in virtualFolderSyncs.keys) {
            // A sync key with no entry in FOLDER_TYPES, or a type with no entry in virtualFolders,
            // is skipped and left out of the result.
            val folder = FOLDER_TYPES[key]?.let { virtualFolders[it] } ?: continue
            try {
                val total = mailCommunicator.searchForMessages(countBody(folder.conditionJson))
                // Adding the string to the condition list gives a new list with the unread
                // condition as one extra element, so the folder's own list stays as it is.
                val unread = mailCommunicator.searchForMessages(countBody(folder.conditionJson + UNREAD_CONDITION))
                val totalBody = total.body()
                val unreadBody = unread.body()
                // Both requests must succeed and carry a body, or the folder gets no entry; a
                // total without an unread count is never stored.
                if (total.isSuccessful && unread.isSuccessful && totalBody != null && unreadBody != null) {
                    counts[key] = VirtualFolderCounts(totalBody.totalCount.toLong(), unreadBody.totalCount.toLong())
                }
            } catch (exception: RequestException) {
                Timber.w(exception, "Could not count virtual folder %s", key)
            }
        }
        return counts
    }

    /**
     * The local ids of the virtual folders of this account that count [mail], which lies in a
     * folder of [folderType].
     */
    fun getRelatedVirtualFolderIds(accountId: Long, mail: Mail, folderType: Int): List<Long> =
        virtualFolders
            .filter { (type, folder) -> type >= 0 && folder.isMailPartOfVirtualFolder(accountId, mail, folderType) }
            .map { (type, _) -> folderProviderClient.getFolderId(type, accountId).toLong() }
            .filter { it > 0 }

    /**
     * An amount of 0 asks for no mails; only the response's totalCount is read.
     */
    private fun countBody(condition: List<String>) = SearchMailsBody(condition = condition, amount = 0)

    companion object {
        private const val UNREAD_CONDITION = "mail.attribute.isSeen:false"

        /**
         * The folder type of each virtual folder sync.
         */
        private val FOLDER_TYPES = mapOf(
            "favorites_folder" to 9,
            "newsletter_folder" to 10,
            "orders_folder" to 11,
            "general_folder" to 12,
            "social_media_folder" to 14
        )
    }
}
