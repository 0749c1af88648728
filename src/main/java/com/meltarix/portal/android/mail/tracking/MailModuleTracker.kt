/*
 * Turns mail-list navigation, reload, pull-to-refresh and mail-action events into tracking labels
 * and hands them to callTracker or submitPixel. Event methods update shared state (last account,
 * last folder, skip counters and a pending smart-header type), then call trackMailList for the
 * current folder. Most label building, including DAO, preference and feature lookups, runs on a
 * single-thread executor, so queued tracking calls run one at a time in submission order. Whether
 * TGP tracking is allowed decides whether counts, mail ids, dates and trusted-sender ids go into a
 * label. A missing account or permission info counts as opted out.
 */
package com.meltarix.portal.android.mail.tracking

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.database.entities.FolderEntity
import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.mail.types.FolderTypes
import com.meltarix.portal.consents.ConsentStatusProvider
import com.meltarix.portal.consents.TracoUserConsentStorage
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.FolderHelperWrapper
import com.meltarix.portal.tracking.MailTrackerHelper
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.tracking.TrackingModulePlugin
import com.meltarix.portal.ui.maillist.view.CategoryNavigationHelper

import java.util.concurrent.Executors

import kotlin.jvm.JvmOverloads

import timber.log.Timber

/**
 * Members of Tracker not overridden here are forwarded to delegateTracker through Kotlin interface
 * delegation.
 */
class MailModuleTracker(
    private val delegateTracker: Tracker,
    private val trackerModulePlugin: TrackingModulePlugin,
    private val featureManager: FeatureManager,
    private val folderDao: FolderDao,
    private val mailDao: MailDao,
    private val folderProviderClient: FolderProviderClient,
    private val folderHelperWrapper: FolderHelperWrapper,
    private val categoryNavigationHelper: CategoryNavigationHelper,
    private val preferences: Preferences,
    private val consentStatusProvider: ConsentStatusProvider
) : Tracker by delegateTracker {

    /**
     * Number of upcoming onReload calls to swallow. onMainFragmentDestroyed sets it to 2 while the
     * orders folder is current. The value 2, meaning no reload consumed yet, is also the gate for
     * onNavigationToMailListFolder and onAccountChangeStarted.
     */
    private var skipOnReloadCount = 0
    /**
     * Number of upcoming onTabSelected calls to swallow while the orders folder is current. It is
     * set to 1 together with skipOnReloadCount.
     */
    private var skipOnTabSelectedCount = 0
    /**
     * Read and cleared only inside executor tasks, so only the first regular-folder list shown
     * gets MAILLIST_FIRST.
     */
    private var isFirstStart = true

    /**
     * A single worker keeps the submitted tracking tasks ordered and serial. It also means
     * isFirstStart is never touched by two tasks at once.
     */
    private val executor = Executors.newSingleThreadExecutor()

    // -333 marks an account that is not known yet, -300 a folder that is not known yet
    private var lastKnownAccountId = -333L
    private var lastKnownFolderId = -300L
    /**
     * Stored by onNavigationToMailListFolder. A null folder id becomes the unknown-folder value
     * -300.
     */
    private var nextFolder = -300L

    // -100 means no smart header label was clicked
    private var smartHeaderLabelFolderType = -100

    /**
     * Tracks the list view first, then the pull-to-refresh event. Both are queued on the same
     * executor, so they run in that order.
     */
    fun onPullToRefresh() {
        trackMailListForCurrentFolder()
        trackPullToRefresh()
    }

    fun onTabSelected() {
        // Only the orders folder uses the skip counter. Other folders always track, and their
        // selections leave the counter untouched.
        val isOrders = isOrders(lastKnownFolderId)
        if (isOrders && skipOnTabSelectedCount > 0) {
            skipOnTabSelectedCount--
            return
        }

        trackMailListForCurrentFolder()
    }

    fun onResumeMailList() {
        // The smart-header check runs first because it also clears the pending header type, even
        // when the orders check would return next.
        if (userMovedViaSmartHeaderLabel()) return
        if (isOrders(lastKnownFolderId)) return

        trackMailListForCurrentFolder()
    }

    /**
     * When the folder differs, onFolderChange records it and tracks once. The early return avoids
     * a second, duplicate track.
     */
    fun onResumeOrders(folderId: Long) {
        if (lastKnownFolderId != folderId) {
            onFolderChange(folderId)
            return
        }

        trackMailListForCurrentFolder()
    }

    fun onMailFiltersApplied() {
        trackMailListForCurrentFolder()
    }

    fun onReload(accId: Long, folderId: Long) {
        // Each swallowed reload skips all account and folder bookkeeping. The ids passed in are
        // dropped, not remembered.
        if (skipOnReloadCount > 0) {
            skipOnReloadCount--
            return
        }

        // Example: the known account is -333, and onReload(5, 40) comes in. That is no change, so
        // the account becomes 5 and the folder is recorded silently. Then onReload(7, 90) counts
        // as a change and sends exactly one track for folder 90 under account 7.
        val accountChanged = lastKnownAccountId != -333L && lastKnownAccountId != accId
        lastKnownAccountId = accId

        if (accountChanged) {
            // The folder is stored without tracking, because onAccountChanged sends the single
            // event. lastKnownAccountId must already be updated so that event carries the new
            // account.
            onFolderChange(folderId, track = false)
            onAccountChanged(folderId)
        } else {
            detectFolderChange(folderId)
        }
    }

    private fun onAccountChanged(id: Long) {
        trackMailList(id, folderTypeById(id), lastKnownAccountId)
    }

    private fun detectFolderChange(id: Long) {
        // The first known folder is only recorded. Later, a different id tracks once, and the same
        // id is only stored again without a track.
        if (lastKnownFolderId != -300L && id != lastKnownFolderId) {
            onFolderChange(id)
        } else {
            lastKnownFolderId = id
        }
    }

    fun onNavigationToMailListFolder(folderId: Long?) {
        nextFolder = folderId ?: -300L

        // Tracking right away only happens before any reload has been swallowed after an orders
        // teardown. Otherwise nextFolder is just stored.
        if (skipOnReloadCount == 2) {
            onFolderChange(nextFolder, track = true)
        }
    }

    fun onAccountChangeStarted(newAccountId: Long) {
        // Runs only in the same window as onNavigationToMailListFolder. In that window it records
        // the new account and tracks its starting folder once.
        if (skipOnReloadCount != 2) return

        lastKnownAccountId = newAccountId

        // For account -100, fixed folder -200 is used. Otherwise the folder id comes from
        // folderProviderClient.getFolderId(0, newAccountId).
        if (newAccountId == -100L) {
            onFolderChange(-200L, track = false)
            onAccountChanged(-200L)
        } else {
            val smartInboxFolderId = folderProviderClient.getFolderId(0, newAccountId).toLong()
            onFolderChange(smartInboxFolderId, track = false)
            onAccountChanged(smartInboxFolderId)
        }
    }

    fun onMainFragmentDestroyed() {
        if (isOrders(lastKnownFolderId)) {
            skipOnTabSelectedCount = 1
            skipOnReloadCount = 2
        }
    }

    fun onSmartHeaderClicked(folderType: Int) {
        smartHeaderLabelFolderType = folderType
    }

    private fun userMovedViaSmartHeaderLabel(): Boolean {
        // Returns true at most once per header click, because the pending type is reset to -100
        // whenever it was set. Example: a type-10 label is clicked while the current folder has
        // type 12. The next resume is then not tracked, and the one after it is.
        if (smartHeaderLabelFolderType == -100) {
            return false
        }

        val moved = folderTypeById(lastKnownFolderId) != smartHeaderLabelFolderType
        smartHeaderLabelFolderType = -100
        return moved
    }

    private fun trackMailListForCurrentFolder() {
        trackMailList(
            lastKnownFolderId,
            folderTypeById(lastKnownFolderId),
            lastKnownAccountId
        )
    }

    /**
     * A folder's type comes from folderHelperWrapper each time. Nothing here caches it, so a
     * lookup runs on the caller's thread with each use.
     */
    private fun isOrders(id: Long) = folderTypeById(id) == 11

    private fun folderTypeById(id: Long) = folderHelperWrapper.getFolderServiceType(id)

    private fun onFolderChange(id: Long, track: Boolean = true) {
        lastKnownFolderId = id
        if (track) {
            trackMailListForCurrentFolder()
        }
    }

    /**
     * The folder type and account are read before the task is queued. That way the label reflects
     * the state at the time of the refresh, even if it changes before the task runs.
     */
    private fun trackPullToRefresh() {
        val folderType = folderTypeById(lastKnownFolderId)
        val accountId = lastKnownAccountId
        executor.submit {
            // Smart-inbox folder types get the "smartcategory=" prefix, and all others get
            // "foldername=". Either prefix is followed by the pixel label for that type.
            val folderNamerWithPrefix =
                "${if (FolderTypes.isSmartInboxFolderType(folderType)) "smartcategory=" else "foldername="}"
            val label = MailTrackerHelper.folderTypeToPixelLabel(folderType, accountId)

            callTracker(accountId, MailTrackerSections.MAILLIST_PULL_TO_REFRESH, "$folderNamerWithPrefix$label")
        }
    }

    /**
     * Builds one list-view label per call on the executor. Types 10, 11, 12 and 14 go to
     * SMART_INBOX_CATEGORY_SHOWN through callTracker. Any other type goes to submitPixel as
     * MAILLIST_FIRST or MAILLIST.
     */
    fun trackMailList(folderId: Long, folderType: Int, accountId: Long) {
        executor.submit {
            val trackingAccountInfo = trackerModulePlugin.getTrackingAccountInfo(accountId)
            // A null account info or null permissions gives true, which is treated as opted out.
            val tgpOptOut = trackingAccountInfo?.trackingPermissions?.let { !it.isTGPTrackingAllowed } ?: true
            val oneInboxFeatureActive = featureManager.isFeatureActivatedForAccount(accountId, FeatureEnum.ONE_INBOX)
            val folder = folderDao.getFolder(folderId)
            // Example: a folder with 3 unread of 120 mails adds "&unreadtotalcount=3|120" when TGP
            // tracking is allowed. A folder missing from the DAO adds "&unreadtotalcount=0|0".
            val mailLabelTags: String = if (tgpOptOut.not()) {
                "&${createUnreadAndTotalCountLabel(folder)}"
            } else ""

            val account = preferences.getAccount(accountId)
            // Built for every call but used only by the else branch below. A missing account gives
            // an empty string.
            val adConsentStatus = if (account != null) {
                val adConsentStorage = TracoUserConsentStorage.advertisementFlags
                "&errtype=${consentStatusProvider.isAnyFlagOptedOutInt(account.uuid, *adConsentStorage)}|${account.getTgpOptOutValue(1)}"
            } else {
                ""
            }

            when (folderType) {
                10 -> {
                    val newsletterLabel = "smartcategory=newsletter$mailLabelTags${getOneInboxCategoryNavigationUIVariant(folder)}"
                    callTracker(accountId, MailTrackerSections.SMART_INBOX_CATEGORY_SHOWN, newsletterLabel)
                }
                11 -> {
                    val ordersLabel = "smartcategory=tnt$mailLabelTags${getOneInboxCategoryNavigationUIVariant(folder)}"
                    callTracker(accountId, MailTrackerSections.SMART_INBOX_CATEGORY_SHOWN, ordersLabel)
                }
                // The general category never carries a UI variant. Its name switches to "oneinbox"
                // when ONE_INBOX is active for the account.
                12 -> {
                    val categoryName =
                        if (oneInboxFeatureActive) "smartcategory=oneinbox" else "smartcategory=general"
                    val inboxGeneralLabel = "$categoryName$mailLabelTags"
                    callTracker(accountId, MailTrackerSections.SMART_INBOX_CATEGORY_SHOWN, inboxGeneralLabel)
                }
                14 -> {
                    val socialMediaLabel = "smartcategory=socialmedia$mailLabelTags${getOneInboxCategoryNavigationUIVariant(folder)}"
                    callTracker(accountId, MailTrackerSections.SMART_INBOX_CATEGORY_SHOWN, socialMediaLabel)
                }
                else -> {
                    val page = if (isFirstStart) {
                        isFirstStart = false
                        MailTrackerSections.MAILLIST_FIRST
                    } else {
                        MailTrackerSections.MAILLIST
                    }
                    val foldernameLabel =
                        "foldername=${MailTrackerHelper.folderTypeToPixelLabel(folderType, accountId)}$mailLabelTags$adConsentStatus"
                    submitPixel(page, foldernameLabel)
                }
            }
        }
    }

    /**
     * Runs on the caller's thread. Accounts of -100 and folders that are not of a smart-inbox type
     * send nothing.
     */
    fun trackVirtualFolderClick(folderId: Long, accountId: Long) {
        if (accountId == -100L) return

        val folderType = folderTypeById(folderId)
        val isVirtualFolder = FolderTypes.isSmartInboxFolderType(folderType)
        if (isVirtualFolder.not()) return

        val oneInboxFeatureActive = featureManager.isFeatureActivatedForAccount(accountId, FeatureEnum.ONE_INBOX)
        val folderName = when (folderType) {
            10 -> "newsletter"
            11 -> "tnt"
            12 -> {
                if (oneInboxFeatureActive) "oneinbox" else "general"
            }
            14 -> "socialmedia"
            else -> throw IllegalArgumentException("Unexpected folderType: $folderType")
        }

        callTracker(
            accountId,
            MailTrackerSections.VIRTUAL_FOLDER_NAVIGATION_DRAWER_CLICK,
            String.format("smartcategory=%s", folderName)
        )
    }

    @JvmOverloads
    fun trackSingleMailAction(
        trackerSection: HostTrackerSection,
        folderType: Int,
        mailId: Long,
        accountId: Long,
        additionalLabels: String = ""
    ) {
        // Wraps the id in a one-element set, so the mail is looked up and count=1 is sent.
        trackMailAction(trackerSection, folderType, setOf(mailId), accountId, additionalLabels)
    }

    @JvmOverloads
    fun trackMailAction(
        trackerSection: HostTrackerSection,
        folderType: Int,
        mailIds: Set<Long>,
        accountId: Long,
        additionalLabels: String = ""
    ) {
        val count = mailIds.size
        // A mail is loaded only when exactly one id is given. For two ids or none, the category,
        // status, id and date parameters are left out, but count (2 or 0) is still sent.
        val mailId = if (mailIds.size == 1) mailIds.firstOrNull() else null
        executor.submit {
            var tagSuffix = additionalLabels
            // Example: "x=1" becomes "&x=1", while "&x=1" and blank values are appended unchanged.
            if (tagSuffix.startsWith("&").not() && tagSuffix.isBlank().not()) {
                tagSuffix = "&$tagSuffix"
            }

            val trackingAccountInfo = trackerModulePlugin.getTrackingAccountInfo(accountId)
            val tgpOptOut = trackingAccountInfo?.trackingPermissions?.let { !it.isTGPTrackingAllowed } ?: true
            val oneInboxFeatureActive = featureManager.isFeatureActivatedForAccount(accountId, FeatureEnum.ONE_INBOX)
            val mail: MailEntity? = mailId?.let(mailDao::getMail)

            val foldernameParameter = "foldername=${MailTrackerHelper.folderTypeToPixelLabel(folderType, accountId)}"
            val smartCategoryParameter = when (folderType) {
                10 -> "&smartcategory=newsletter"
                11 -> "&smartcategory=tnt"
                12 -> {
                    val inboxName = if (oneInboxFeatureActive) {
                        "oneinbox"
                    } else {
                        "general"
                    }
                    "&smartcategory=$inboxName"
                }
                14 -> "&smartcategory=socialmedia"
                else -> ""
            }
            val mailCategoryParameter = if (mail != null && tgpOptOut.not()) {
                "&$LABEL_MAIL_CATEGORY=${createMailCategoryLabel(mail)}"
            } else ""
            // The read/unread status is sent whenever the mail was found, regardless of the TGP
            // opt-out.
            val statusParameter = if (mail == null) "" else "&status=${createReadUnreadLabel(mail.isUnread)}"
            val mailIdParameter = if (mail != null && tgpOptOut.not()) {
                "&mailid=${createHashedMailId(mail.uid)}"
            } else ""
            val mailInternalDateParameter = if (mail != null && tgpOptOut.not()) {
                "&mailinternaldate=${mail.internalDate}"
            } else ""
            val countParameter = "&count=$count"
            val label =
                "$foldernameParameter$smartCategoryParameter$mailCategoryParameter$statusParameter$mailIdParameter$mailInternalDateParameter$countParameter$tagSuffix"

            submitPixel(accountId, trackerSection, label)
        }
    }

    /**
     * Runs on the caller's thread. The category is always "oneinbox", and the clicked folder's
     * label is added only when TGP tracking is allowed.
     */
    fun trackMailListSmartCategory(trackerSection: HostTrackerSection, accountId: Long, clickedFolderType: Int, mailCount: Int) {
        val trackingAccountInfo = trackerModulePlugin.getTrackingAccountInfo(accountId)
        val tgpOptOut = trackingAccountInfo?.trackingPermissions?.let { !it.isTGPTrackingAllowed } ?: true
        val smartCategoryParam = "smartcategory=oneinbox"
        val mailCategoryParam = if (tgpOptOut.not()) "&mailcategory=${MailTrackerHelper.folderTypeToPixelLabel(clickedFolderType, accountId)}" else ""
        val mailCountParam = "&count=$mailCount"

        callTracker(accountId, trackerSection, "$smartCategoryParam$mailCategoryParam$mailCountParam")
    }

    /**
     * Joins every set flag with "|". Example: newsletter and important give
     * "newsletter|important". With no flags set the result is empty, and "mailcategory=" is still
     * sent with no value.
     */
    private fun createMailCategoryLabel(mail: MailEntity): String {
        val mailCategoryTag = mutableListOf<String>()
        if (mail.isNewsletter) mailCategoryTag.add("newsletter")
        if (mail.isShopping) mailCategoryTag.add("tnt")
        if (mail.isSocialMedia) mailCategoryTag.add("socialmedia")
        if (mail.isDating) mailCategoryTag.add("dating")
        if (mail.isImportant) mailCategoryTag.add("important")

        return mailCategoryTag.joinToString("|")
    }

    private fun createHashedMailId(uid: String): String {
        // Hashes only the text after the last "/", or the whole uid if it has none, using
        // Algorithm.SHA1.
        return uid.substringAfterLast("/").hash(Algorithm.SHA1)
    }

    private fun createUnreadAndTotalCountLabel(folder: FolderEntity?): String {
        val totalCount = folder?.messageCount ?: 0L
        val unreadCount = folder?.unreadCount ?: 0L
        return "unreadtotalcount=$unreadCount|$totalCount"
    }

    fun trackingTrustedMail(trustedLogoId: String, trustedSenderCheckId: String, section: HostTrackerSection, folderType: Int, accountId: Long) {
        executor.submit {
            performTrustedMailTracking(trustedLogoId, trustedSenderCheckId, section, folderType, accountId)
        }
    }

    private fun performTrustedMailTracking(trustedLogoId: String, trustedSenderCheckId: String, section: HostTrackerSection, folderType: Int, accountId: Long) {
        try {
            // Blank ids send nothing. With TGP opted out the ids are still blanked, and
            // "uuid=&cid=" is still submitted after enrichment by the plugin.
            if (trustedLogoId.isBlank() || trustedSenderCheckId.isBlank()) {
                return
            }

            val trackingAccountInfo = trackerModulePlugin.getTrackingAccountInfo(accountId)
            val tgpOptOut = trackingAccountInfo?.trackingPermissions?.let { !it.isTGPTrackingAllowed } ?: true
            val logoId = if (tgpOptOut) "" else trustedLogoId
            val senderId = if (tgpOptOut) "" else trustedSenderCheckId

            val label = "uuid=$logoId&cid=$senderId"
            submitPixel(section, trackerModulePlugin.enrichTrustedMailTrackingParameters(folderType, accountId, label))
        } catch (e: Exception) {
            // Any exception from the plugin or tracker is logged as a warning and goes no further.
            Timber.w(e, "Exception while calling tracker.")
        }
    }

    /**
     * Reads the account from lastKnownAccountId at the time the task runs, not from the tracked
     * account parameter. With ONE_INBOX disabled it returns an empty string.
     */
    private fun getOneInboxCategoryNavigationUIVariant(folder: FolderEntity?): String {
        if (featureManager.isFeatureEnabled(FeatureEnum.ONE_INBOX).not()) {
            return ""
        }

        val account = preferences.getAccount(lastKnownAccountId)
        val isCategoryNavigationExpanded = account != null && account.isCategoryNavigationExpanded

        var selectedUIVariant = "inlinenav_open"

        // The new badge is checked only while navigation is expanded, giving for example
        // "&uivariant=inlinenav_open|newbadge". A missing account counts as collapsed.
        if (isCategoryNavigationExpanded) {
            val newBadgeVisible = folder?.let {
                categoryNavigationHelper.getNewLabelVisibility(it.id)
            }
            if (newBadgeVisible == true) selectedUIVariant += "|newbadge"
        } else {
            selectedUIVariant = "inlinenav_closed"
        }

        return "&uivariant=$selectedUIVariant"
    }

    private fun createReadUnreadLabel(isUnread: Boolean) = if (isUnread) {
        "unread"
    } else {
        "read"
    }

    companion object {
        private const val LABEL_MAIL_CATEGORY = "mailcategory"
    }
}
