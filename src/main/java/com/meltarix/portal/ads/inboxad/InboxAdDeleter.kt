package com.meltarix.portal.ads.inboxad

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.helper.FolderHelper
import timber.log.Timber
import java.util.Date

/**
 * Open so that it can be subclassed. All four collaborators are required.
 */
open class InboxAdDeleter(
    private val tracker: Tracker,
    private val mailProviderClient: MailProviderClient,
    private val uimInboxAdLoader: UimInboxAdLoader,
    private val inboxAdDao: InboxAdDao
) {

    /**
     * Delete an InboxAd.
     *
     * Notify the delete tracking url.
     *
     * @param mail Mail object representing an InboxAd.
     */
    fun deleteInboxAd(mail: Mail) {
        // The mail's uid is used as the ad uuid. If no ad matches, nothing is tracked or updated.
        inboxAdDao.getInboxAdByUuid(mail.uid)?.let { inboxAd ->
            tracker.trackCustomUrl(inboxAd.deleteTrackingUrl)

            // The ad is flagged rather than removed, so the row stays in the table marked read and
            // deleted.
            inboxAd.isRead = true
            inboxAd.isDeleted = true
            inboxAdDao.update(inboxAd)
        }
    }

    /**
     * Deletes all InboxAds of the account with an expiry date that is now or in the past, together with their mails.
     * If any were deleted, InboxAds are loaded again for the folder's type.
     *
     *
     * Ignores InboxAds with no expiry date.
     *
     * @param account  The account for which expired mails should be deleted.
     * @param folderId The folder whose type is used to reload InboxAds.
     */
    fun deleteExpiredInboxAds(account: Account, folderId: Long) {
        val now = Date().time

        // An expiresAt of 0 means no expiry and is skipped. An ad with expiresAt equal to now
        // counts as expired. Each matching row is deleted inside the map, so the database changes
        // as the list is built.
        val expiredInboxAdUuids = inboxAdDao.getAllInboxAdByAccountUuid(account.uuid)
            .filter { it.expiresAt != 0L }
            .filter { it.expiresAt <= now }
            .map {
                inboxAdDao.delete(it)
                it.uuid
            }

        Timber.d("count of deleted mails %s", expiredInboxAdUuids.size)
        // This call runs even when the array is empty.
        mailProviderClient.deleteMailsByUuid(expiredInboxAdUuids.toTypedArray())

        // Ads are reloaded only when at least one ad expired, which avoids a fetch on every call.
        if (expiredInboxAdUuids.isNotEmpty()) {
            uimInboxAdLoader.retrieveInboxAdsForFolderType(account, FolderHelper.getFolderServiceType(folderId))
        }
    }
}
