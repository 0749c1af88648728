/*
 * A load reads the folder type and expiry days, fetches mail rows, decorates them with contact and
 * trust data, converts ad rows, prunes the selection to the mails still shown, then adds the one
 * inbox category rows and the PCL message before publishing. Selection calls from any thread
 * change a synchronized set and republish whether anything is selected. The volatile limit and PCL
 * fields are set by callers and read by the next queued load.
 */
package com.meltarix.portal.ui.maillist.viewmodel

import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.portal.android.database.MailProvider
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo
import com.meltarix.portal.android.mail.types.FolderTypes
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.FolderHelperWrapper
import com.meltarix.portal.helper.contacts.ContactBadgeHelper
import com.meltarix.portal.oneinbox.FolderLastVisitDateUpdater
import com.meltarix.portal.pcl.MailPclMessageProvider
import com.meltarix.portal.pcl.PclLocation
import com.meltarix.portal.ui.maillist.MailListActionProvider
import com.meltarix.portal.ui.maillist.data.EmptyViewData
import com.meltarix.portal.ui.maillist.data.MailListContentItem
import com.meltarix.portal.ui.maillist.data.MailListItem
import com.meltarix.portal.ui.maillist.data.MailListMailItem
import com.meltarix.portal.ui.maillist.oneinbox.MailListFolderItem
import com.meltarix.portal.ui.maillist.oneinbox.OneInboxMailListRepo
import com.meltarix.portal.ui.maillist.view.CategoryNavigationHelper
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterFolderUpdate
import com.meltarix.portal.ui.maillist.view.adapter.MailListAdapterUpdate
import com.meltarix.portal.ui.maillist.viewmodel.converter.MailListInboxAdItemConverterFactory
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Collections

/**
 * Loads the rows of the shown folder (mails, inbox ads, the PCL message and the one inbox
 * category rows), keeps the selection of mails, and hands both to the view model as flowables.
 * Loading runs on a single background thread, so loads never overlap.
 */
class MailListProcessor(
    private val folderHelper: FolderHelperWrapper,
    private val contactBadgeHelper: ContactBadgeHelper,
    private val folderProviderClient: FolderProviderClient,
    private val folderLastVisitDateUpdater: FolderLastVisitDateUpdater,
    private val mailPclMessageProvider: MailPclMessageProvider,
    private val converterFactory: MailListInboxAdItemConverterFactory,
    private val trustedDialogRepo: TrustedDialogRepo,
    private val mailListActionProvider: MailListActionProvider,
    private val featureManager: FeatureManager,
    private val oneInboxMailListRepo: OneInboxMailListRepo,
    private val categoryNavigationHelper: CategoryNavigationHelper
) {
    /**
     * Behavior processors keep their latest value, so a subscriber arriving after a load gets the
     * current list at once.
     */
    private val mailListUpdateProcessor = BehaviorProcessor.create<MailListAdapterUpdate>()
    private val emptyViewDataProcessor = BehaviorProcessor.create<EmptyViewData>()
    private val hasSelectedMailIdsProcessor = BehaviorProcessor.createDefault(false)

    /**
     * Selection calls and the background load reach this set from different threads; copying,
     * clearing with refilling, and pruning still take its lock explicitly.
     */
    private val selectedMailIds: MutableSet<Long> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * Ids of the mail rows of the last load, ads excluded; each load replaces the whole list.
     */
    @Volatile
    private var realMailIds: List<Long> = emptyList()

    /**
     * Row cap for virtual folders, raised in steps of 50: after two increaseVirtualFolderLimit
     * calls a load asks for 150 rows.
     */
    @Volatile
    private var virtualFolderLimit = DEFAULT_VIRTUAL_FOLDER_LIMIT

    /**
     * Once true, every later load shows no PCL message; this class never sets it back.
     */
    @Volatile
    private var pclClosed = false

    @Volatile
    private var increasePclDisplayCount = false

    /**
     * PCL message of an earlier load, reused until a display count increase is requested.
     */
    @Volatile
    private var shownPclMessage: PCLMessage? = null

    val mailListUpdateFlowable: Flowable<MailListAdapterUpdate>
        get() = mailListUpdateProcessor.onBackpressureLatest()

    val emptyViewDataFlowable: Flowable<EmptyViewData>
        get() = emptyViewDataProcessor.onBackpressureLatest()

    /**
     * publishSelection runs on every load and every selection call, so repeated equal values are
     * filtered out here.
     */
    val hasSelectedMailIdsFlowable: Flowable<Boolean>
        get() = hasSelectedMailIdsProcessor.distinctUntilChanged()

    /** A copy of the ids of the selected mails. */
    fun getSelectedMailIds(): Set<Long> = synchronized(selectedMailIds) { LinkedHashSet(selectedMailIds) }

    fun getNumberOfRealMails(): Int = realMailIds.size

    /**
     * The id is not checked against realMailIds; the next load drops it if that mail is not shown.
     */
    fun addSelectedMailId(id: Long) {
        selectedMailIds.add(id)
        publishSelection()
    }

    fun removeSelectedMailId(id: Long) {
        selectedMailIds.remove(id)
        publishSelection()
    }

    fun clearSelectedMailIds() {
        selectedMailIds.clear()
        publishSelection()
    }

    fun selectAllMailIds() {
        // Clear and refill under one lock so no reader sees the set emptied midway.
        synchronized(selectedMailIds) {
            selectedMailIds.clear()
            selectedMailIds.addAll(realMailIds)
        }
        publishSelection()
    }

    fun increaseVirtualFolderLimit() {
        virtualFolderLimit += DEFAULT_VIRTUAL_FOLDER_LIMIT
    }

    fun resetVirtualFolderLimit() {
        virtualFolderLimit = DEFAULT_VIRTUAL_FOLDER_LIMIT
    }

    /** The next load counts the shown PCL message as displayed once more. */
    fun increasePclDisplayCountNextUpdate() {
        increasePclDisplayCount = true
    }

    /** The user closed the PCL message: it is not shown again in this list. */
    fun onPclClosed() {
        pclClosed = true
        shownPclMessage = null
    }

    fun loadMails(folderId: Long, filters: Set<MailFilter>, accountId: Long) {
        // Schedulers.single runs queued loads one after another in call order; a failure is only
        // logged and the processors keep their last values.
        Completable.fromAction { load(folderId, filters, accountId) }
            .subscribeOn(Schedulers.single())
            .subscribe({}, { Timber.e(it, "Loading the mail list of folder %d failed", folderId) })
    }

    private fun load(folderId: Long, filters: Set<MailFilter>, accountId: Long) {
        val folderType = folderHelper.getFolderServiceType(folderId)
        // A folder missing from the database gives 0 expiry days instead of failing the load.
        val expireDays = folderProviderClient.getMailFolder(folderId)?.expireDays ?: 0
        val folderUpdate = MailListAdapterFolderUpdate(folderId, folderType, expireDays)

        // With the limit raised once, a virtual folder asks for 100 rows while any other folder
        // passes -1.
        val limit = if (FolderTypes.isVirtualFolderType(folderType)) virtualFolderLimit else -1
        val mails = mailListActionProvider.provideMailListGetter(folderType)
            .getMailListMailItems(accountId, folderUpdate, MailProvider.getMailListProjection(), filters, limit)
        mails.forEach { decorate(it) }

        val items: List<MailListItem> = converterFactory.convertAll(mails)
        realMailIds = items.filterIsInstance<MailListMailItem>().map { it.id }
        // Drops selected ids no longer shown: a selection of 3 and 7 with shown mails 1 and 3
        // becomes just 3.
        synchronized(selectedMailIds) { selectedMailIds.retainAll(realMailIds.toSet()) }
        items.forEach { it.isSelected = selectedMailIds.contains(it.id) }
        publishSelection()

        val oneInboxFolders = loadOneInboxFolders(folderType, accountId)
        val pclMessage = loadPclMessage(accountId)
        // Any content row that is not a plain mail, such as an inbox ad item, counts as an ad.
        val containsAds = items.any { it is MailListContentItem && it !is MailListMailItem }

        mailListUpdateProcessor.onNext(MailListAdapterUpdate(items, folderUpdate, pclMessage, containsAds, oneInboxFolders))
        // A filtered list gets the filter's empty view; otherwise the folder type and account
        // decide it.
        emptyViewDataProcessor.onNext(
            if (filters.isNotEmpty()) EmptyViewData.forFolderFilter() else EmptyViewData.fromFolderType(folderType, accountId)
        )
    }

    private fun decorate(mail: MailListMailItem) {
        mail.contactColor = contactBadgeHelper.generateContactColor(mail.from)
        // The trusted configuration is set before the contact picture, whose creation reads it.
        mail.trustedConfiguration = trustedDialogRepo.createTrustedConfiguration(mail)
        mail.contactUri = contactBadgeHelper.createContactPictureOptional(
            contactBadgeHelper.extractBadgeIdentifier(mail.trustedLogo, mail.from),
            mail.trustedConfiguration
        )
    }

    /** The category rows of the one inbox are shown above its General folder only, where the one inbox lands. */
    private fun loadOneInboxFolders(folderType: Int, accountId: Long): List<MailListFolderItem> {
        if (folderType != FOLDER_TYPE_ONE_INBOX) return emptyList()
        return try {
            oneInboxMailListRepo.getMailListFolders(accountId).onEach {
                categoryNavigationHelper.setNewLabelVisibility(it.folderId, it.newMailsSenders.isNotEmpty())
            }
        } catch (e: Exception) {
            Timber.w(e, "One inbox folders could not be loaded")
            emptyList()
        }
    }

    private fun loadPclMessage(accountId: Long): PCLMessage? {
        if (pclClosed) return null
        // A cached message is reused without a database read unless an increase was requested.
        if (!increasePclDisplayCount && shownPclMessage != null) return shownPclMessage
        // Reset before the read, so a failing read still uses up the request.
        increasePclDisplayCount = false
        return try {
            // An absent message clears the cache, so the next load reads the database again.
            val message = mailPclMessageProvider.loadPclFromLocalDatabase(accountId, PclLocation.MAIL_LIST)
            (if (message.isPresent) message.value else null).also { shownPclMessage = it }
        } catch (e: Exception) {
            Timber.w(e, "PCL message could not be loaded")
            null
        }
    }

    private fun publishSelection() {
        hasSelectedMailIdsProcessor.onNext(selectedMailIds.isNotEmpty())
    }

    companion object {
        private const val FOLDER_TYPE_ONE_INBOX = 12
        private const val DEFAULT_VIRTUAL_FOLDER_LIMIT = 50
    }
}
