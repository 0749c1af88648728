/*
 * Connects the track-and-trace module to the mail app. It hands out a per-account network
 * communicator, loads mails by UID into local search storage and then queues their text-body
 * download. It also queues delete, restore-after-delete and star commands through the persistent
 * command enqueuer. The search path resolves the account from its UID through Preferences, while
 * the command methods take the numeric account id directly. A missing network during search
 * reaches callers as RequestException, whereas body-download failures are only logged.
 */
package com.meltarix.portal.trackandtrace

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceModuleAdapter
import com.meltarix.portal.android.mail.trackandtrace.network.TrackAndTraceCommunicator
import com.meltarix.portal.commands.NoNetworkCommandException
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader
import com.meltarix.portal.helper.FolderHelperWrapper
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.service.PersistentCommandEnqueuer
import com.meltarix.portal.ui.search.SearchRepo

import dagger.Reusable

import timber.log.Timber

@Reusable
class TrackAndTraceAdapter(
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val folderHelperWrapper: FolderHelperWrapper,
    private val searchRepo: SearchRepo,
    private val preferences: Preferences,
    private val persistentCommandEnqueuer: PersistentCommandEnqueuer,
    private val textBodyDownloader: TextBodyDownloader
) : TrackAndTraceModuleAdapter {

    /**
     * Resolves the mail communicator for the account UID on every call and asks it for a V3
     * track-and-trace communicator.
     */
    @Throws(RequestException::class)
    override fun getTrackAndTraceCommunicator(accountUid: String): TrackAndTraceCommunicator {
        val mailCommunicator = mailCommunicatorProvider.getMailCommunicator(accountUid)
        return mailCommunicator.createTrackAndTraceV3NetworkCommunicator()
    }

    @Throws(RequestException::class)
    override fun searchAndPersistMailsByUids(mailUids: List<String>, accountUid: String) {
        try {

            val account = preferences.getAccount(accountUid)
            // An unknown account UID makes the whole call a silent no-op: nothing is searched or
            // downloaded.
            if (account != null) {
                searchRepo.searchBlocking(mailUids, account.id)
                // Runs only after searchBlocking returns; its own errors are swallowed, so only
                // the search can make this method fail.
                downloadMessagesTextBody(account.uuid, account.id, mailUids)
            }
        } catch (noNetworkCommandException: NoNetworkCommandException) {
            // Only the no-network case is wrapped for callers; any other exception from the search
            // propagates unchanged.
            throw RequestException("NoNetworkCommandException", noNetworkCommandException)
        }
    }

    override fun deleteMailsByUid(accountId: Long, mailUids: List<String>) {
        persistentCommandEnqueuer.deleteMessageByUId(accountId, mailUids.toTypedArray())
    }

    override fun undoMailDeletion(
        accountId: Long,
        mailUids: List<String>,
        previouslyStarredMailUids: List<String>
    ) {
        val defaultFolderId = folderHelperWrapper.getDefaultFolderId(accountId)

        // If the default folder is the folder of type 12, restore into the folder of type 0 instead
        val targetedFolderId = if (defaultFolderId == folderHelperWrapper.getFolderIdForType(
                12,
                accountId
            )
        ) {
            folderHelperWrapper.getFolderIdForType(0, accountId)
        } else {
            defaultFolderId
        }

        // The move is queued before the re-star, and the star toggle is queued only when some
        // mails were starred before deletion, so the rest keep their current state.
        persistentCommandEnqueuer.moveMessagesByUid(accountId, mailUids.toTypedArray(), targetedFolderId)
        if (previouslyStarredMailUids.isNotEmpty()) {
            persistentCommandEnqueuer.toggleStarByMailUid(
                accountId,
                previouslyStarredMailUids.toTypedArray(),
                true
            )
        }
    }

    private fun downloadMessagesTextBody(accountUuid: String, accountId: Long, mailUids: List<String>) {
        try {
            // Each UID gets a relative path prefix, so "42" becomes "../../Mail/42".
            val mailUidsWithPrefix = mailUids.map { "../../Mail/$it" }
            textBodyDownloader.download(accountUuid, accountId, ArrayList(mailUidsWithPrefix))
        } catch (e: Exception) {
            Timber.e(e, "Error while downloading body previews")
        }
    }

    override fun setFavoriteState(accountId: Long, mailId: Long, newFavoriteState: Boolean) {
        persistentCommandEnqueuer.toggleStar(accountId, mailId, newFavoriteState)
    }
}
