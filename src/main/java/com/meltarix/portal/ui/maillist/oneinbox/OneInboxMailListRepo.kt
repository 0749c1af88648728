/*
 * Builds display items for an account's smart inbox folders, those of folder types 10, 14 and 11,
 * and starts background syncs for them. Both public methods first resolve the folders through
 * getSmartInboxMailFolders. getMailListFolders then orders the folders and reads each one's unread
 * mails. When no unread mail has a sender, it falls back to the folder's latest mails.
 * syncSmartInboxFolders instead launches one coroutine per folder that hands it to the mail
 * syncer.
 */
package com.meltarix.portal.ui.maillist.oneinbox

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.core.restmail.sync.MailSyncer
import com.meltarix.portal.coroutine.CustomScope
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.orm.MailFolder
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class OneInboxMailListRepo(
    private val mailProviderClient: MailProviderClient,
    private val folderProviderClient: FolderProviderClient,
    private val mailSyncer: MailSyncer,
    private val preferences: Preferences,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Coroutines launched by syncSmartInboxFolders run in this scope, not the caller's, so they
     * outlive the call that starts them.
     */
    private val scope = CustomScope()

    // Folder types of the smart inbox folders
    private val listOfSmartInboxFolderTypes = listOf(
        10,
        14,
        11
    )

    /**
     * Create [MailListFolderItem] for each smart inbox folder found with provided [accountId]
     *
     * - folders with unread new mails get the senders of these mails and the date of the first one
     * - other folders get the senders of their last mails
     *
     * @param accountId AccountId of virtual folders.
     *
     */
    fun getMailListFolders(accountId: Long): List<MailListFolderItem> {
        // At most one folder per type comes back, in list order 10, 14, 11. The comparator then
        // yields 14, 10, 11, since 14 vs 10 gives -1, 10 vs 11 gives -1 and 11 vs 14 gives 1.
        val smartInboxFolders = getSmartInboxMailFolders(accountId)
        // Type 14 goes first, type 11 last
        val sortedSmartInboxFolders = smartInboxFolders.sortedWith(Comparator { folderOne, folderTwo ->
            if (folderOne.type == 14) {
                -1
            } else if (folderOne.type == 10 && folderTwo.type == 11) {
                -1
            } else if (folderOne.type == 10 && folderTwo.type == 14) {
                1
            } else if (folderOne.type == 11) {
                1
            } else {
                0
            }
        })

        val mailListFolders: MutableList<MailListFolderItem> = ArrayList(sortedSmartInboxFolders.size)

        sortedSmartInboxFolders.forEach { folder ->
            val unreadMails = getUnreadNewMails(folder)
            // Unread mails without a sender add nothing, so a folder whose unread mails all lack a
            // sender is handled like one with no unread mails.
            val senderList = mutableListOf<String>().apply {
                unreadMails.forEach { unreadMail ->
                    unreadMail.sender?.let { sender ->
                        add(sender)
                    }
                }
            }

            // A non-empty sender list means at least one unread mail exists, so index 0 is
            // present; its internalDate is that of the first mail in the provider's sorted order.
            val item = if (senderList.isNotEmpty()) {
                MailListFolderItem(
                    folderId = folder.id,
                    folderType = folder.type,
                    folderName = folder.name ?: "",
                    newMailsSenders = senderList,
                    internalDateOfNewestMail = unreadMails[0].internalDate
                )
            } else {
                // This query passes no filter and 0 where the unread query passes UNREAD and the
                // folder's lastVisitDate. These items carry 0 as their newest-mail date.
                val mails = getLastMails(folder)
                val mailListSenderList = mutableListOf<String>().apply {
                    mails.forEach { mail ->
                        mail.sender?.let { sender ->
                            add(sender)
                        }
                    }
                }
                MailListFolderItem(
                    folderId = folder.id,
                    folderType = folder.type,
                    folderName = folder.name ?: "",
                    internalDateOfNewestMail = 0L,
                    readMailsSenders = mailListSenderList
                )
            }
            mailListFolders.add(item)
        }

        return mailListFolders
    }

    /**
     * Types for which the folder provider returns null are skipped, so an account with none of the
     * three folders gets an empty list.
     */
    private fun getSmartInboxMailFolders(accountId: Long): List<MailFolder> {
        val smartInboxFolders = mutableListOf<MailFolder>()

        listOfSmartInboxFolderTypes.forEach { folderType ->
            val smartInboxFolder = folderProviderClient.getMailFolderByType(accountId, folderType)
            smartInboxFolder?.let {
                smartInboxFolders.add(it)
            }
        }

        return smartInboxFolders
    }

    private fun getUnreadNewMails(mailFolder: MailFolder): List<Mail> {
        return mailProviderClient
            .getSortedMailsForFolder(mailFolder.accountId, mailFolder.id, setOf(MailFilter.UNREAD),
                mailFolder.lastVisitDate)
    }

    private fun getLastMails(mailFolder: MailFolder): List<Mail> {
        return mailProviderClient
            .getSortedMailsForFolder(mailFolder.accountId, mailFolder.id, emptySet(), 0)
    }

    /**
     * Returns right after launching; each folder syncs in its own coroutine on the given
     * dispatcher, all with the one account read from preferences. An exception from a sync is
     * caught and logged inside its coroutine and never reaches the caller.
     */
    fun syncSmartInboxFolders(accountId: Long) {
        val smartInboxFolders = getSmartInboxMailFolders(accountId)
        val account = preferences.getAccount(accountId)
        val jobAwaits: MutableCollection<Job> = ArrayList(smartInboxFolders.size)

        smartInboxFolders.forEach { smartInboxMailFolder ->
            val job: Job = scope.launch(dispatcher) {
                try {
                    mailSyncer.sync(account, smartInboxMailFolder)
                } catch (e: Exception) {
                    Timber.w(e, "couldn't sync virtual folder")
                }
            }
            jobAwaits.add(job)
        }
    }
}
