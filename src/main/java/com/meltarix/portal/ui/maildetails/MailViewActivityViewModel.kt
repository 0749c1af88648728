/*
 * Holds the mail-view screen's source parameters and loads the list of mails to page through.
 * loadMails picks one source in priority order: a search query, then an explicit uuid list, then
 * the folder with its filters. It runs the query through RxCommandExecutor and posts the result to
 * mailList, so callers observe mailList instead of getting a return value. setMailFilters and
 * setMailUuids only add to existing state and must run before loadMails to affect it. folderType
 * and trackMailAction are derived from the same fields.
 */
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
    var searchQuery: String? = null
    /**
     * trackMailAction passes whatever is stored here, including the -1 default.
     */
    var selectedMailId = -1L
    var notComingFromSearch = false
    var accountId = -333L
    var folderId = -300L
    var privateKeyPassword: String? = null

    /**
     * A set, so repeated filter names collapse to one entry and iteration order is not defined.
     */
    private var mailFilters: HashSet<MailFilter> = hashSetOf()

    /**
     * setMailUuids stores every entry with the "../../Mail/" prefix; duplicates are kept.
     */
    var databaseMailUuids: MutableList<String> = mutableListOf()
    val mailList: MutableLiveData<List<Mail>> = MutableLiveData()

    // Search results and explicit mail uuid lists use folder type 15
    val folderType: Int
        get() = when {
            // The non-short-circuit `and` evaluates both sides; e.g. searchQuery "abc" with no
            // uuids gives 15, while a null query and an empty list ask the folder helper for
            // folderId's type.
            StringUtils.isEmpty(searchQuery) and databaseMailUuids.isEmpty() -> folderHelperWrapper.getFolderServiceType(folderId)
            else -> 15
        }

    fun loadMails() {
        Timber.d("Load mails")
        // postValue below may be called from any thread, unlike setValue, which needs the main
        // thread.
        RxCommandExecutor().execute {
            val loadedMails =
                if (!StringUtils.isEmpty(searchQuery)) {
                    mailProviderClient.querySearchForMails(searchQuery ?: "", accountId)
                } else if (databaseMailUuids.isNotEmpty()) {
                    // Each entity is converted to the ORM Mail; the result order is whatever
                    // getMailsByUuids returns.
                    mailDao.getMailsByUuids(accountId, databaseMailUuids).map {
                            mailEntity ->
                        Mail(
                            // Mail is a Java class: positional arguments only, in its constructor order.
                            mailEntity.id,
                            mailEntity.uid,
                            mailEntity.folderId,
                            mailEntity.accountId,
                            mailEntity.subject,
                            mailEntity.sender,
                            mailEntity.from,
                            mailEntity.replyTo,
                            mailEntity.to,
                            mailEntity.cc,
                            mailEntity.bcc,
                            mailEntity.date,
                            mailEntity.internalDate,
                            mailEntity.priority,
                            mailEntity.dispositionNotificationRequested,
                            mailEntity.dispositionNotificationExpected,
                            mailEntity.dateDateFormatted,
                            mailEntity.dateTimeFormatted,
                            mailEntity.bodyUri,
                            mailEntity.signature,
                            mailEntity.quotedBody,
                            mailEntity.preview,
                            mailEntity.hasAttachments,
                            mailEntity.isUnread,
                            mailEntity.isForwarded,
                            mailEntity.isAnswered,
                            mailEntity.isStarred,
                            mailEntity.syncStatus,
                            mailEntity.isSynced,
                            mailEntity.isHidden,
                            mailEntity.sealUri,
                            mailEntity.trustedLogo,
                            mailEntity.isTrusted,
                            mailEntity.trustedLogoId,
                            mailEntity.trustedCheckId,
                            mailEntity.shouldShowPictures,
                            mailEntity.bodyDownloaded,
                            mailEntity.mailBodyUri,
                            mailEntity.pgpType,
                            mailEntity.hasImages,
                            mailEntity.hasHtmlDisplayPart,
                            mailEntity.hasDisplayParts,
                            mailEntity.mailType,
                            mailEntity.isShopping,
                            mailEntity.isNewsletter,
                            mailEntity.newsletterUnsubscribeUri,
                            mailEntity.isOneClickNewsletterUnsubscription,
                            mailEntity.isEnergyMail,
                            mailEntity.energyProviderClass,
                            mailEntity.isSocialMedia,
                            mailEntity.isDating,
                            mailEntity.previewDownloaded ?: 0 // textBodyDownloaded
                        )
                    }
                } else {
                    // An empty filter set is passed when setMailFilters was never called.
                    mailProviderClient.getMailsForFolder(accountId, folderId, mailFilters)
                }

            // Each call replaces the whole posted list.
            mailList.postValue(loadedMails)
        }
    }

    /**
     * A null list does nothing; MailFilter.valueOf throws IllegalArgumentException on an unknown
     * name, and filters added before that name stay in the set. Existing filters are never
     * cleared.
     */
    fun setMailFilters(mailFilterStringList: List<String>?) {
        mailFilterStringList?.forEach {
            mailFilters.add(MailFilter.valueOf(it))
        }
    }

    /**
     * Example: "abc" is stored as "../../Mail/abc", while "../../Mail/abc" is stored unchanged.
     */
    fun setMailUuids(mailUuids: List<String>?) {
        mailUuids?.forEach {
            val toAdd = if (it.startsWith("../../Mail/")) {
                it
            } else {
                "../../Mail/" + it
            }

            databaseMailUuids.add(toAdd)
        }
    }

    /**
     * Produces enum names that setMailFilters can turn back into the same filters.
     */
    fun getMailFilterStringList(): ArrayList<String> {
        val mailFilterStringList = ArrayList<String>()
        mailFilters.iterator().forEach {
            mailFilterStringList.add(it.name)
        }
        return mailFilterStringList
    }

    fun trackMailAction(trackerSection: HostTrackerSection) {
        // folderType is evaluated at call time from the current query, uuids and folderId.
        trackerHelper.trackSingleMailAction(trackerSection, folderType, selectedMailId, accountId)
    }
}
