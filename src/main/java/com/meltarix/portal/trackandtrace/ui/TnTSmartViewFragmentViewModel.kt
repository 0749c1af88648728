/*
 * Shows the track-and-trace smart view for one mail. loadData stores the account id, mail id and
 * mail uuid, streams the stored order for that mail into orderLiveDate, and starts a network
 * synchronise whose progress is reported through loadingLiveDate. If the synchronise fails with an
 * IOException inside a RequestException, the view model registers itself for network changes and
 * retries on network-enabled callbacks, up to RETRY_DELAY_MAX_COUNT times; a successful
 * synchronise unregisters it. The tracking methods read the stored ids and the current order
 * value, so loadData must run first, while the ids are still zero. sendTrackingPixels sends the
 * shown pixel once, and only resetPixelWasSent allows it again.
 */
package com.meltarix.portal.trackandtrace.ui

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceException
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.helper.ConnectivityBroadcastReceiver
import com.meltarix.portal.helper.NetworkWatcherWrapper
import com.meltarix.portal.trackandtrace.OrderConverter
import com.meltarix.portal.trackandtrace.OrderRepresentation
import com.meltarix.portal.trackandtrace.ShippableRepresentation
import com.meltarix.portal.trackandtrace.views.ShipmentViewData
import com.meltarix.portal.trackandtrace.views.ShipmentVisibilityHelper
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper.TnTSmartDisplayType.CATEGORY
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper.TnTSmartDisplayType.CATEGORY_LINK
import com.meltarix.portal.tracking.TrackAndTraceTrackingHelper.TnTSmartDisplayType.CATEGORY_LINK_TRACKING
import com.meltarix.portal.util.URLUtilWrapper
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.CoroutineContext

class TnTSmartViewFragmentViewModel(
    private val networkWatcherWrapper: NetworkWatcherWrapper,
    private val orderConverter: OrderConverter,
    private val trackingHelper: TrackAndTraceTrackingHelper,
    private val mailModuleTracker: MailModuleTracker,
    private val trackAndTraceRepo: TrackAndTraceRepo,
    private val preferences: Preferences,
    private val backgroundDispatcher: CoroutineContext = Dispatchers.IO
) : ViewModel(), ConnectivityBroadcastReceiver.NetworkStateChangedCallback {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private var synchroniseDataJob: Job? = null
    /**
     * Set after the shown pixel is handled, so later sendTrackingPixels calls send nothing until
     * resetPixelWasSent clears it.
     */
    private var trackAndTraceSmartHeaderShownPixelSent = false
    private var accountId = 0L
    private var mailId = 0L

    /**
     * Counts network-triggered retries and is only ever incremented, so at most five retries
     * happen over this view model's lifetime.
     */
    private var retryCount: Int = 0

    private var trinityMailUuid: String = ""

    @VisibleForTesting
    val orderLiveDate: MutableLiveData<ShippableRepresentation> = MutableLiveData()
    val loadingLiveDate: MutableLiveData<Boolean> = MutableLiveData()

    @VisibleForTesting
    fun isRemoteRequestFinished() = synchroniseDataJob?.isActive == false

    fun loadData(accountId: Long, mailId: Long, trinityMailUuid: String) {
        this.accountId = accountId
        this.mailId = mailId
        this.trinityMailUuid = trinityMailUuid

        // Without a stored account nothing is loaded or synchronised, but the ids and uuid set
        // above are still kept for tracking.
        val account = preferences.getAccount(accountId) ?: return

        viewModelScope.launch {
            try {
                // Conversion runs on backgroundDispatcher through flowOn, and distinctUntilChanged
                // drops a representation equal to the previous one. Values are then set on the
                // collector, which runs in viewModelScope on the main thread.
                trackAndTraceRepo.getOrderForMail(account.uuid, trinityMailUuid.extractMailUid())
                    .map { orderConverter.convertToShippableRepresentation(it) }
                    .distinctUntilChanged()
                    .flowOn(backgroundDispatcher)
                    .collect {
                        orderLiveDate.value = it
                        Timber.d("Getting new data from the database %s", it)
                    }
            } catch (exception: Exception) {
                // A failure ends the collection, and orderLiveDate keeps its last value.
                Timber.e(exception, "something happened while getting the latest")
            }
        }
        // Starts the network sync right away instead of waiting for the first stored value, so
        // cached data can show while the sync refreshes the database.
        updateOrderData()
    }

    private fun updateOrderData() {
        val account = preferences.getAccount(accountId)
        // Skips a new sync while one is active, so repeated loadData calls or retries never run
        // overlapping requests.
        if (synchroniseDataJob?.isActive != true && account != null) {
            loadingLiveDate.value = true
            // The job runs on backgroundDispatcher, which is why the finally block uses postValue
            // instead of setting value directly.
            synchroniseDataJob = viewModelScope.launch(backgroundDispatcher) {
                try {
                    trackAndTraceRepo.synchronise(account.uuid, trinityMailUuid.extractMailUid())
                    Timber.d("Finished network request and updating database")
                    stopTrackAndTraceNetworkListener()
                } catch (exception: TrackAndTraceException) {
                    // Only TrackAndTraceException is handled here; other exception types pass
                    // through this block, though the finally block still clears loading.
                    handleTrackAndTraceDataRequestException(exception)
                    Timber.e(exception, "Something went wrong while updating")
                } finally {
                    loadingLiveDate.postValue(false)
                }
            }
        }
    }

    /**
     * Removes every occurrence of each pattern in turn: for example "../Mail/abc/Body" becomes
     * "Mail/abc/Body", then "Mail/abc", then "abc".
     */
    private fun String.extractMailUid(): String {
        return this.replace("../", "")
            .replace("/Body", "")
            .replace("Mail/", "")
    }

    fun stopTrackAndTraceNetworkListener() {
        networkWatcherWrapper.unsubscribeToNetworkChanges()
    }

    private fun handleTrackAndTraceDataRequestException(exception: TrackAndTraceException) {
        val cause = exception.cause
        // Only a RequestException whose own cause is an IOException is treated as a connectivity
        // failure. Any other failure registers no listener, so no retry follows.
        if (cause is RequestException && cause.cause is IOException) {
            Timber.w(exception, "Subscribed to network changes.")
            networkWatcherWrapper.subscribeToNetworkChanges(this)
        }
    }

    private fun retryTrackAndTraceCommand() {
        // Retries only after a finished sync; with no job yet started, null == false is false and
        // nothing happens.
        if (retryCount < RETRY_DELAY_MAX_COUNT &&
            synchroniseDataJob?.isActive == false
        ) {
            Timber.d("Request T&T command rescheduled with count = %s", retryCount)
            // Incremented before updateOrderData, which can still skip the sync if the account is
            // gone. After five network-enabled callbacks retryCount is 5, and any later callback
            // is ignored.
            retryCount++
            updateOrderData()
        }
    }

    // Implementation of ConnectivityBroadcastReceiver.NetworkStateChangedCallback
    override fun onNetworkEnabled() {
        Timber.d("Network enabled.")
        retryTrackAndTraceCommand()
    }

    override fun onNetworkDisabled() {
        Timber.d("Network disabled.")
    }
    // End: region ConnectivityBroadcastReceiver.NetworkStateChangedCallback

    override fun onCleared() {
        super.onCleared()
        // The sync job and the order collector live in viewModelScope, which the ViewModel cancels
        // on clear; this line only releases the disposable container.
        compositeDisposable.dispose()
    }

    fun trackSmartCategoryClick() {
        trackingHelper.trackCategoryClick(accountId, mailId)
        mailModuleTracker.onSmartHeaderClicked(11)
    }

    fun trackCarrierLinkClicked(smartShipper: String?) {
        trackingHelper.trackCarrierLinkClicked(smartShipper, getOrderShopName(), accountId, mailId)
    }

    fun trackShoppingViewDetailWasShown(shipmentViewData: ShipmentViewData?) {
        // Nothing is tracked when the view data or its shipment is null.
        shipmentViewData?.shipment?.let {
            trackingHelper
                .trackShoppingViewDetailWasShown(accountId, mailId, it, getOrderShopName())
        }
    }

    /**
     * Empty when no order has arrived yet or the value is a ShippableRepresentation other than an
     * OrderRepresentation.
     */
    private fun getOrderShopName(): String {
        return (orderLiveDate.value as? OrderRepresentation)?.shopName ?: ""
    }

    private fun trackSmartViewCategoryWasShown(shippableRepresentation: ShippableRepresentation) {
        trackingHelper.trackShoppingViewWasShown(
            accountId,
            mailId,
            shippableRepresentation,
            CATEGORY
        )
    }

    private fun trackSmartViewCategoryWasShown() {
        trackingHelper.trackShoppingViewWasShown(accountId, mailId, CATEGORY)
    }

    private fun trackSmartViewWithLinkWasShown(shippableRepresentation: ShippableRepresentation) {
        trackingHelper.trackShoppingViewWasShown(
            accountId,
            mailId,
            shippableRepresentation,
            CATEGORY_LINK
        )
    }

    private fun trackMultiShipmentShoppingViewWasShown(shippableRepresentation: ShippableRepresentation) {
        trackingHelper.trackShoppingViewWasShown(accountId, mailId, shippableRepresentation, null)
    }

    private fun trackSingleShipmentShoppingViewWasShown(shippableRepresentation: ShippableRepresentation) {
        trackingHelper.trackShoppingViewWasShown(
            accountId,
            mailId,
            shippableRepresentation,
            CATEGORY_LINK_TRACKING
        )
    }

    fun sendTrackingPixels() {
        // Does nothing before the first order value arrives, so the flag stays unset and a later
        // call can still send.
        orderLiveDate.value?.let {
            trackShoppingView(it)
        }
    }

    private fun trackShoppingView(shippableRepresentation: ShippableRepresentation) {
        if (!trackAndTraceSmartHeaderShownPixelSent) {
            Timber.v(
                "trackShoppingView %s, for mail %s - sending allowed = %s",
                shippableRepresentation,
                trinityMailUuid,
                trackAndTraceSmartHeaderShownPixelSent
            )

            // An empty shipment list sends the category pixel without the representation;
            // otherwise the shipment count decides the pixel type.
            if (shippableRepresentation.provideShipments().isEmpty()) {
                trackSmartViewCategoryWasShown()
            } else {
                trackSmartViewWasShown(shippableRepresentation)
            }
            // Set even when trackSmartViewWasShown sends nothing, as with one shipment that has
            // neither a visible header link nor a visible new shipment.
            trackAndTraceSmartHeaderShownPixelSent = true
        }
    }

    private fun trackSmartViewWasShown(shippableRepresentation: ShippableRepresentation) {
        val shipments = shippableRepresentation.provideShipments()
        val shipmentSize = shipments.size
        // Two or more shipments send the multi-shipment pixel with a null display type; exactly
        // one shipment is checked with ShipmentVisibilityHelper.
        when {
            // never reached. If there are no shipments we track TNT category smart view
            shipmentSize == 0 -> trackSmartViewCategoryWasShown(shippableRepresentation)
            shipmentSize != 1 -> trackMultiShipmentShoppingViewWasShown(shippableRepresentation)
            else -> {
                val urlChecker = ShipmentVisibilityHelper(shipments.first(), URLUtilWrapper())
                when {
                    // The header link check runs first, so a shipment for which both checks hold
                    // is tracked as CATEGORY_LINK.
                    urlChecker.isLinkInHeaderVisible ->
                        trackSmartViewWithLinkWasShown(shippableRepresentation)
                    urlChecker.isNewShipmentVisible ->
                        trackSingleShipmentShoppingViewWasShown(shippableRepresentation)
                    else -> {/* ignored */
                    }
                }
            }
        }
    }

    /***
     * Reset the flag that is used to determine whether the TrackAndTrace pixel was already sent,
     * so that the pixel can be sent again.
     */
    @VisibleForTesting
    fun resetPixelWasSent() {
        trackAndTraceSmartHeaderShownPixelSent = false
    }

    companion object {
        /**
         * Upper bound on the network-triggered retries counted by retryCount.
         */
        const val RETRY_DELAY_MAX_COUNT = 5
    }
}
