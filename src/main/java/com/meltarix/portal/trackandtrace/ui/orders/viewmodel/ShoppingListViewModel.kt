/*
 * ViewModel behind the my-orders shopping list of one account, exposing everything the screen
 * observes as LiveData. The init block builds a paged listing from the repository whose filter set
 * is read lazily from orderFilters, so changeFilter followed by a refresh reloads the list with
 * the new filters. It also registers a mail-DB observer and, on a background coroutine, turns
 * every update from it into a repository DB update; onCleared unregisters it. Swipe deletes mark
 * items in the repository, SwipeUndoHandler reports pending undos through the callback methods,
 * and executeUndoableActions restores them and clears the undo state.
 */
package com.meltarix.portal.trackandtrace.ui.orders.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.mail.trackandtrace.Mail
import com.meltarix.portal.android.mail.trackandtrace.Order
import com.meltarix.portal.android.mail.trackandtrace.Shippable
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo
import com.meltarix.portal.android.mail.trackandtrace.network.AttachmentsFilter
import com.meltarix.portal.android.mail.trackandtrace.network.Filter
import com.meltarix.portal.android.mail.trackandtrace.network.UnreadFilter
import com.meltarix.portal.android.mail.trackandtrace.paging.Listing
import com.meltarix.portal.android.mail.trackandtrace.paging.NetworkState
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.oneinbox.FolderLastVisitDateUpdater
import com.meltarix.portal.pcl.MailPclMessageProvider
import com.meltarix.portal.pcl.PclLocation
import com.meltarix.portal.trackandtrace.MailItemClickData
import com.meltarix.portal.trackandtrace.OrderConverter
import com.meltarix.portal.trackandtrace.ui.orders.ShippableUndoable
import com.meltarix.portal.trackandtrace.views.ShipmentVisibilityHelper
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.maillist.viewmodel.MailDbShoppingItemsObserver
import com.meltarix.portal.util.SwipeUndoHandler
import com.meltarix.portal.util.URLUtilWrapper
import com.meltarix.portal.util.viewmodel.Event
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Construction throws IllegalArgumentException when preferences has no account for accountId, so
 * callers must pass an existing account.
 */
class ShoppingListViewModel internal constructor(
    private val trackAndTraceRepo: TrackAndTraceRepo,
    private val preferences: Preferences,
    private val mailModuleTracker: MailModuleTracker,
    val accountId: Long,
    private val orderConverter: OrderConverter,
    private val mailPclMessageProvider: MailPclMessageProvider,
    private val mailDbShoppingItemsObserver: MailDbShoppingItemsObserver,
    private val folderLastVisitDateUpdater: FolderLastVisitDateUpdater,
    private val backgroundDispatcher: CoroutineContext
) : ViewModel(), SwipeUndoHandler.SwipeUndoHandlerCallback<ShippableUndoable> {

    /**
     * Built once in init; the paged list, both state streams, refresh and retry all come from this
     * single listing.
     */
    private val shoppingItemsListing: Listing<Shippable>
    /**
     * Each new paged list emitted also starts a background reload of lastSynced.
     */
    val shoppingItems: LiveData<PagedList<Shippable>>

    private val _pclMessageLiveData = MutableLiveData<PCLMessage>()
    val pclMessageLiveData: LiveData<PCLMessage> = _pclMessageLiveData

    private val _pclMessageCloseLiveData = MutableLiveData<Event<Boolean>>()
    val pclMessageCloseLiveData: LiveData<Event<Boolean>> = _pclMessageCloseLiveData

    val refreshState: LiveData<NetworkState>
    val networkState: LiveData<NetworkState>

    private val _mailItemClickLiveData = MutableLiveData<Event<MailItemClickData>>()
    val mailItemClickLiveData: LiveData<Event<MailItemClickData>> = _mailItemClickLiveData

    /**
     * Read through getFilterSet by the lambda handed to getGenericOrders, so the listing sees the
     * filters current at the time it asks for them.
     */
    private val orderFilters = mutableSetOf<OrderFilter>()

    private val _undoablesLiveData = MutableLiveData<List<ShippableUndoable>>()
    val undoablesLiveData: LiveData<List<ShippableUndoable>> = _undoablesLiveData

    private val _ordersFilterLiveData = MutableLiveData<Set<OrderFilter>>()
    val ordersFilterLiveData: LiveData<Set<OrderFilter>> = _ordersFilterLiveData

    private val _lastSynced = MutableLiveData<Long>()
    val lastSynced: LiveData<Long> = _lastSynced

    /**
     * Calls back into this ViewModel through showUndoUi and isUndoUiCurrentlyShown.
     */
    val swipeUndoHandler = SwipeUndoHandler(this)

    init {
        // The filter lambda is passed rather than a fixed set, so later filter changes reach the
        // repository without rebuilding the listing.
        shoppingItemsListing = preferences.getAccount(accountId)?.let { account ->
            trackAndTraceRepo.getGenericOrders(account.id, account.uuid) { getFilterSet() }
        } ?: throw IllegalArgumentException("Invalid account uuid")

        // The map body runs for each emission, returning the list unchanged and only adding the
        // lastSynced side effect.
        shoppingItems = shoppingItemsListing.pagedList.map {
            updateLastSynced(accountId)
            return@map it
        }

        refreshState = shoppingItemsListing.refreshState
        networkState = shoppingItemsListing.networkState

        // Registered before collection starts and unregistered in onCleared, pairing the
        // observer's lifetime with this ViewModel.
        mailDbShoppingItemsObserver.register()

        // Each observed update triggers triggerDbUpdate for the account uuid, and nothing happens
        // if the account no longer resolves.
        viewModelScope.launch(backgroundDispatcher) {
            try {
                mailDbShoppingItemsObserver.observeUpdates().collect {
                    preferences.getAccount(accountId)?.uuid?.let { accountUuId ->
                        trackAndTraceRepo.triggerDbUpdate(accountUuId)
                    }
                }
            } catch (e: Exception) {
                // Any exception, including the cancellation raised when viewModelScope is
                // cancelled, ends collection and is only logged.
                Timber.d("Something went wrong in subscribing to shoppingMailItem changes")
            }
        }
    }

    /**
     * The when has no else branch, so it covers every OrderFilter case, and a new case fails to
     * compile until it is mapped here.
     */
    private fun mapOrderFilterToRequestFilter(orderFilter: OrderFilter): Filter = when (orderFilter) {
        OrderFilter.UNREAD -> UnreadFilter.UNREAD
        OrderFilter.ATTACHMENTS -> AttachmentsFilter.ATTACHMENT
    }

    /**
     * Example: {UNREAD, ATTACHMENTS} becomes {UnreadFilter.UNREAD, AttachmentsFilter.ATTACHMENT},
     * while an empty set yields an empty set, meaning no filtering.
     */
    private fun getFilterSet(): Set<Filter> {
        return orderFilters.map(::mapOrderFilterToRequestFilter).toSet()
    }

    fun refreshShoppingItems() {
        shoppingItemsListing.refresh.invoke(getFilterSet())
    }

    fun retry() {
        shoppingItemsListing.retry.invoke()
    }

    /**
     * Returns the Job so callers can wait for or cancel it. Only items already in the current
     * paged list are searched, and an unmatched orderId tracks nothing. Each shipment whose logo
     * is visible sends one tracker call, e.g. carrier ABC gives
     * smartshipper=ABC&smartcategory=tnt&smartlogo=1.
     */
    fun trackShipmentLogoShownForOrder(orderId: String): Job {
        return viewModelScope.launch(backgroundDispatcher) {
            shoppingItems.value?.firstOrNull { it is Order && it.orderId == orderId }?.let { order ->
                orderConverter.convertOrderToRepresentation(order as Order).let { representation ->
                    representation.shipments.forEach { shipmentRep ->
                        if (ShipmentVisibilityHelper(shipmentRep, URLUtilWrapper()).isLogoVisible) {
                            val section = MailTrackerSections.TNT_EVENT_MY_ORDERS_SHIPPER_LOGO_VIEW
                            val data = String.format(
                                "smartshipper=%s&smartcategory=tnt&smartlogo=1",
                                shipmentRep.carrier
                            )
                            mailModuleTracker.callTracker(accountId, section, data)
                            Timber.v(
                                "Track shipment %s -  %s",
                                representation.orderDescription,
                                shipmentRep.shipmentDescription
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is posted when the account is missing or has no single-mail uuids, so observers only
     * receive click data with a non-empty list.
     */
    fun getMailItemClickData(folderId: Long, clickedItemMailId: Long) {
        viewModelScope.launch(backgroundDispatcher) {
            val list = preferences.getAccount(accountId)?.let { account ->
                trackAndTraceRepo.getAllMailUuIdsOfSingleMails(account.uuid).toList()
            } ?: emptyList()
            if (list.isNotEmpty()) {
                _mailItemClickLiveData.postValue(Event(MailItemClickData(list, folderId, clickedItemMailId)))
            }
        }
    }

    /**
     * Posts exactly one of two outcomes: the stored message for the MY_ORDERS location, or a close
     * event when none is stored.
     */
    fun loadPcl() {
        viewModelScope.launch(backgroundDispatcher) {
            val pclMessage = mailPclMessageProvider.loadPclFromLocalDatabase(accountId, PclLocation.MY_ORDERS)
            if (pclMessage.isPresent) {
                _pclMessageLiveData.postValue(pclMessage.value)
            } else {
                _pclMessageCloseLiveData.postValue(Event(true))
            }
        }
    }

    /**
     * Null provider or shop names become empty parameter values rather than the text null.
     */
    fun trackCarrierLinkClick(provider: String?, shopName: String?) {
        val metadata =
            "smartsource=categoryview&smartshipper=${provider.orEmpty()}&smartcategory=tnt&smartshop=${shopName.orEmpty()}&foldername=tnt&mailcategory=tnt"
        mailModuleTracker.callTracker(accountId, MailTrackerSections.SMART_SERVICE_LINK_CLICK, metadata)
    }

    /**
     * The tracker call happens before the repository change and reports the single mailId as a
     * one-element set.
     */
    fun setFavoriteState(mailId: Long, newFavoriteState: Boolean) {
        val trackerSection = MailTrackerSections.MAILLIST_TOGGLE_STAR_INLINE
        callTrackerForSmartInboxCategory(trackerSection, accountId, setOf(mailId))
        trackAndTraceRepo.setFavoriteState(accountId, mailId, newFavoriteState)
    }

    /**
     * The accountId parameter shadows the property of the same name, so the value passed in is the
     * one tracked.
     */
    private fun callTrackerForSmartInboxCategory(
        trackerAction: HostTrackerSection,
        accountId: Long,
        mailIds: Set<Long>?
    ) {
        // 11 is the smart inbox category id
        mailModuleTracker.trackMailAction(trackerAction, 11, mailIds.orEmpty(), accountId)
    }

    /**
     * A Mail contributes its own uid and starred flag. An Order contributes every mail uid
     * prefixed with the relative path, e.g. u1 becomes ../../Mail/u1, and isStarred stays false.
     * Any other Shippable throws inside the coroutine.
     */
    fun deleteShippable(shippable: Shippable) {
        viewModelScope.launch(backgroundDispatcher) {
            var genericOrderId: String
            var mailUids: List<String>
            var isStarred = false
            val relativeNetworkPath = "../../Mail/"
            when (shippable) {
                is Mail -> {
                    isStarred = shippable.isStarred
                    genericOrderId = shippable.genericOrderId
                    mailUids = listOf(shippable.mailUid)
                }
                is Order -> {
                    genericOrderId = shippable.orderId
                    mailUids = shippable.mailUids.map { relativeNetworkPath + it }
                }
                else -> throw IllegalArgumentException("Only type Order and Mail is supported for delete action")
            }

            val trackerAction = MailTrackerSections.MAILLIST_DELETE_BY_SWIPE
            // Orders have no single mail id and are tracked with -1.
            val mailId = (shippable as? Mail)?.mailId ?: -1L
            callTrackerForSmartInboxCategory(trackerAction, accountId, setOf(mailId))
            // Marking runs on the background dispatcher first. The follow-up is launched
            // afterwards without a dispatcher, so it uses viewModelScope's default one.
            trackAndTraceRepo.markToBeDeleted(accountId, genericOrderId, mailUids)
            viewModelScope.launch {
                deleteShippableFollowUp(this@ShoppingListViewModel, genericOrderId, mailUids, isStarred)
            }
        }
    }

    /**
     * Adding an active filter twice or removing an absent one leaves the set unchanged, but the
     * list is still refreshed and the change tracked. The LiveData is set directly, so this must
     * be called on the main thread.
     */
    fun changeFilter(filter: OrderFilter, active: Boolean) {
        if (active) orderFilters.add(filter) else orderFilters.remove(filter)
        refreshShoppingItems()
        _ordersFilterLiveData.value = orderFilters
        mailModuleTracker.onMailFiltersApplied()
    }

    /**
     * The undo list is read before the coroutine starts and reset right after launching, without
     * waiting for the restore. Example: undoables {order A, mails [a,b], starred} and {order B,
     * mails [c]} restore orders [A,B] and uids [a,b,c], with a and b starred again.
     */
    fun executeUndoableActions() {
        swipeUndoHandler.discardUndos()

        val undoables = undoablesLiveData.value
        viewModelScope.launch(backgroundDispatcher) {
            if (undoables != null) {
                val uidsToRestore = ArrayList<String>()
                val uidsToRestoreMarkStar = ArrayList<String>()
                val genericOrderIdsToRestore = ArrayList<String>()
                for (shippableUndoable in undoables) {
                    genericOrderIdsToRestore.add(shippableUndoable.genericOrderId)
                    uidsToRestore.addAll(shippableUndoable.mailIds)

                    if (shippableUndoable.isStarred) uidsToRestoreMarkStar.addAll(shippableUndoable.mailIds)
                }

                trackAndTraceRepo.undoDelete(accountId, genericOrderIdsToRestore, uidsToRestore, uidsToRestoreMarkStar)
            }
        }

        resetUndoableActions()
    }

    fun updateFolderLastVisitDate(folderId: Long) {
        viewModelScope.launch(backgroundDispatcher) {
            folderLastVisitDateUpdater.update(accountId, folderId)
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread, as must every caller including
     * executeUndoableActions.
     */
    fun resetUndoableActions() {
        _undoablesLiveData.value = emptyList()
    }

    /**
     * Invoked by swipeUndoHandler; a null list is stored as is, and isUndoUiCurrentlyShown treats
     * it as not shown.
     */
    override fun showUndoUi(undoables: MutableList<ShippableUndoable>?) {
        _undoablesLiveData.value = undoables
    }

    override fun isUndoUiCurrentlyShown(): Boolean {
        val undoables = undoablesLiveData.value
        return undoables?.isNotEmpty() ?: false
    }

    override fun onCleared() {
        super.onCleared()
        mailDbShoppingItemsObserver.unregister()
    }

    /**
     * Posts 0 when the account no longer exists or the repository has no sync time for it.
     */
    private fun updateLastSynced(currentAccountId: Long) {
        viewModelScope.launch(backgroundDispatcher) {
            _lastSynced.postValue(preferences.getAccount(currentAccountId)?.uuid?.let { uuid ->
                trackAndTraceRepo.getLastSynced(uuid).let { time -> time ?: 0L }
            } ?: 0L)
        }
    }
}
