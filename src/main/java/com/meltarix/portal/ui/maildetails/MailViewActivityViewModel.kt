package com.meltarix.portal.ui.maildetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.helper.FolderHelperWrapper
import com.meltarix.portal.ui.maillist.viewmodel.MailFilter

import timber.log.Timber

class MailViewActivityViewModel(
    private val mailProviderClient: MailProviderClient,
    private val mailDao: MailDao,
    private val folderHelperWrapper: FolderHelperWrapper,
    private val trackerHelper: MailModuleTracker
) : ViewModel() {
    /**
     * Defaults of -1, -333 and -300 mark values not yet set by the caller.
     */
    var searchQuery: String? = null
    var selectedMailId = -1L
    var notComingFromSearch = false
    var accountId = -333L
    var folderId = -300L
    var privateKeyPassword: String? = null

    /**
     * A set, so adding the same filter twice has no effect.
     */
    private var mailFilters: HashSet<MailFilter> = hashSetOf()

    var databaseMailUuids: MutableList<String> = mutableListOf()
    val mailList: MutableLiveData<List<Mail>> = MutableLiveData()

    // Search results and explicit mail uuid lists use folder type 15
    val folderType: Int
        get() = when {
            // Both searches and explicit uuid lists override the real folder's service type.
            StringUtils.isEmpty(searchQuery) and databaseMailUuids.isEmpty() -> folderHelperWrapper.getFolderServiceType(folderId)
            else -> 15
        }

    fun loadMails() {
        Timber.d("Load mails")
        // Runs the query off the main thread; postValue hands the result back to observers on the
        // main thread.
        RxCommandExecutor().execute {
            val loadedMails =
                if (!StringUtils.isEmpty(searchQuery)) {
                    mailProviderClient.querySearchForMails(searchQuery ?: "", accountId)
                } else if (databaseMailUuids.isNotEmpty()) {
                    // Entities are copied into Mail field by field, so a new column must be added
                    // here as well.
                    mailDao.getMailsByUuids(accountId, databaseMailUuids).map {
                            mailEntity ->
                        Mail(
                            id = mailEntity.id,
                            uid = mailEntity.uid,
                            folderId = mailEntity.folderId,
                            accountId = mailEntity.accountId,
                            subject = mailEntity.subject,
                            sender = mailEntity.sender,
                            from = mailEntity.from,
                            replyTo = mailEntity.replyTo,
                            to = mailEntity.to,
                            cc = mailEntity.cc,
                            bcc = mailEntity.bcc,
                            date = mailEntity.date,
                            internalDate = mailEntity.internalDate,
                            priority = mailEntity.priority,
                            dispositionNotificationRequested = mailEntity.dispositionNotificationRequested,
                            dispositionNotificationExpected = mailEntity.dispositionNotificationExpected,
                            dateDateFormatted = mailEntity.dateDateFormatted,
                            dateTimeFormatted = mailEntity.dateTimeFormatted,
                            bodyUri = mailEntity.bodyUri,
                            signature = mailEntity.signature,
                            quotedBody = mailEntity.quotedBody,
                            preview = mailEntity.preview,
                            hasAttachments = mailEntity.hasAttachments,
                            isUnread = mailEntity.isUnread,
                            isForwarded = mailEntity.isForwarded,
                            isAnswered = mailEntity.isAnswered,
                            isStarred = mailEntity.isStarred,
                            syncStatus = mailEntity.syncStatus,
                            isSynced = mailEntity.isSynced,
                            isHidden = mailEntity.isHidden,
                            sealUri = mailEntity.sealUri,
                            trustedLogo = mailEntity.trustedLogo,
                            isTrusted = mailEntity.isTrusted,
                            trustedLogoId = mailEntity.trustedLogoId,
                            trustedCheckId = mailEntity.trustedCheckId,
                            shouldShowPictures = mailEntity.shouldShowPictures,
                            bodyDownloaded = mailEntity.bodyDownloaded,
                            mailBodyUri = mailEntity.mailBodyUri,
                            pgpType = mailEntity.pgpType,
                            hasImages = mailEntity.hasImages,
                            hasHtmlDisplayPart = mailEntity.hasHtmlDisplayPart,
                            hasDisplayParts = mailEntity.hasDisplayParts,
                            mailType = mailEntity.mailType,
                            isShopping = mailEntity.isShopping,
                            isNewsletter = mailEntity.isNewsletter,
                            newsletterUnSubscribeUri = mailEntity.newsletterUnsubscribeUri,
                            isEnergyMail = mailEntity.isEnergyMail,
                            energyProviderClass = mailEntity.energyProviderClass,
                            isOneClickNewsletterUnSubscription = mailEntity.isOneClickNewsletterUnsubscription,
                            isSocialMedia = mailEntity.isSocialMedia,
                            isDating = mailEntity.isDating,
                            previewDownloadedState = mailEntity.previewDownloaded ?: 0
                        )
                    }
                } else {
                    // Only this path applies mailFilters; search and uuid loading ignore them.
                    mailProviderClient.getMailsForFolder(accountId, folderId, mailFilters)
                }

            mailList.postValue(loadedMails)
        }
    }

    fun setMailFilters(mailFilterStringList: List<String>?) {
        mailFilterStringList?.forEach {
            // valueOf throws IllegalArgumentException for a name that is not a MailFilter
            // constant.
            mailFilters.add(MailFilter.valueOf(it))
        }
    }

    fun setMailUuids(mailUuids: List<String>?) {
        mailUuids?.forEach {
            // Brings every uuid to the "../../Mail/" prefixed form, without adding the prefix
            // twice; "abc" becomes "../../Mail/abc".
            val toAdd = if (it.startsWith("../../Mail/")) {
                it
            } else {
                "../../Mail/" + it
            }

            // Appends without clearing, so calling this twice keeps the earlier uuids and allows
            // duplicates.
            databaseMailUuids.add(toAdd)
        }
    }

    /**
     * Opposite of setMailFilters; order follows the hash set, not the order of insertion.
     */
    fun getMailFilterStringList(): ArrayList<String> {
        val mailFilterStringList = ArrayList<String>()
        mailFilters.iterator().forEach {
            mailFilterStringList.add(it.name)
        }
        return mailFilterStringList
    }

    fun trackMailAction(trackerSection: HostTrackerSection) {
        trackerHelper.trackSingleMailAction(trackerSection, folderType, selectedMailId, accountId)
    }
}
