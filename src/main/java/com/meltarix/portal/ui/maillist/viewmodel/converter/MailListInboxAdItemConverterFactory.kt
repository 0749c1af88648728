/*
 * convertAll keeps the order of the rows, passes ordinary mails through as the same objects, and
 * drops ad rows it cannot match to an ad; matching is by the row's uid in the inbox ad database.
 */
package com.meltarix.portal.ui.maillist.viewmodel.converter

import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader
import com.meltarix.portal.ads.inboxad.InboxAdDao
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.database.MailListItemTypeHelper
import com.meltarix.portal.ui.maillist.data.MailListGoogleInboxAdItem
import com.meltarix.portal.ui.maillist.data.MailListInboxAdItem
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import timber.log.Timber
import javax.inject.Inject

/**
 * Turns the inbox ad rows of a mail list (mail rows whose mail type is not EMAIL) into their ad
 * items: Google ads into [MailListGoogleInboxAdItem], the other ads and news into
 * [MailListInboxAdItem] with the ad's data from the inbox ad database. Plain mails are kept.
 */
class MailListInboxAdItemConverterFactory @Inject constructor(
    private val inboxAdDao: InboxAdDao,
    private val googleInboxAdLoader: GoogleInboxAdLoader,
    private val featureManager: FeatureManager
) {

    /**
     * Returns null for an ad row whose ad is gone from the inbox ad database, so that the row is
     * left out of the list.
     */
    fun convert(mailItem: MailListMailItem): MailListItem? {
        // The mail row itself is returned, not a copy.
        if (!MailListItemTypeHelper.isInboxAd(mailItem)) return mailItem
        // An ad row without a uid cannot be looked up, so it is left out.
        val uuid = mailItem.uid ?: return null
        // Google ad rows skip the deleted and hidden checks below and are built whether or not the
        // database holds their ad.
        if (MailListItemTypeHelper.isGoogleInboxAd(mailItem)) {
            return MailListGoogleInboxAdItem(
                accountId = mailItem.accountId,
                folderId = mailItem.folderId,
                mailType = mailItem.mailType,
                id = mailItem.id,
                uuid = uuid,
                adUnitId = inboxAdDao.getInboxAdByUuid(uuid)?.contentUrl.orEmpty(),
                googleInboxAdLoader = googleInboxAdLoader
            )
        }
        val inboxAd = inboxAdDao.getInboxAdByUuid(uuid)
        // A deleted or hidden ad drops its row the same way as a missing one.
        if (inboxAd == null || inboxAd.isDeleted || inboxAd.isHidden) {
            Timber.d("No inbox ad for %s, row left out", uuid)
            return null
        }
        // Text, icons and read state come from the ad record; id, account, folder, type and date
        // stay those of the row.
        return MailListInboxAdItem(
            id = mailItem.id,
            accountId = mailItem.accountId,
            folderId = mailItem.folderId,
            mailType = mailItem.mailType,
            uuid = uuid,
            sender = inboxAd.sender,
            subject = inboxAd.subject,
            preview = inboxAd.preview,
            promoText = inboxAd.promotext,
            iconUrl = inboxAd.iconUrl,
            avatarIconUri = inboxAd.avatarIconUri,
            internalDate = mailItem.internalDate,
            isRead = inboxAd.isRead,
            isFallback = inboxAd.isFallback
        )
    }

    /**
     * mapNotNull drops the nulls: five rows with one hidden ad give four items, in their original
     * order.
     */
    fun convertAll(mailItems: List<MailListMailItem>): List<MailListItem> = mailItems.mapNotNull { convert(it) }
}
