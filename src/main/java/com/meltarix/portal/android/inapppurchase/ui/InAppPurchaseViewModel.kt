/*
 * Drives an in-app purchase screen: loadProducts reads tracking info and products for an entry
 * point on a background dispatcher and publishes them as ProductDataState, or posts a close reason
 * when the list is empty or a step throws. initBillingClient must run before onPurchaseClicked and
 * onCleared, because both use the lateinit billingClient. Purchase outcomes arrive through
 * purchasesUpdatedListener, which turns each response code into tracking events and, for some
 * codes, a LiveData signal. track builds its payload from trackingInfo set by loadProducts, the
 * page state the UI writes and the products last published.
 */
package com.meltarix.portal.android.inapppurchase.ui

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.BillingResponseCode.USER_CANCELED
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.meltarix.portal.android.inapppurchase.ProductsRepo
import com.meltarix.portal.android.inapppurchase.cocos.IapConfigurationDownloader
import com.meltarix.portal.android.inapppurchase.persistence.entities.TrackingInfo
import com.meltarix.portal.android.inapppurchase.tracking.ExtendedTrackingInfo
import com.meltarix.portal.android.inapppurchase.tracking.TrackAction
import com.meltarix.portal.android.inapppurchase.tracking.TrackIapActionListener
import com.meltarix.portal.android.lib.architecture.SingleLiveData
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * backgroundDispatcher defaults to Dispatchers.IO and can be replaced by the caller; the factory
 * uses the default.
 */
internal class InAppPurchaseViewModel(
    private val productsRepo: ProductsRepo,
    private val iapConfigDownloader: IapConfigurationDownloader,
    private val trackIapActionListener: TrackIapActionListener,
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Assigned only in initBillingClient; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Stays null until loadProducts has fetched it, so earlier track calls send null campaign and
     * variant.
     */
    private var trackingInfo: TrackingInfo? = null

    /**
     * Written by the UI; 0 means no pages are known, and track then leaves both page fields out.
     */
    val pageCount = mutableStateOf(0)
    /**
     * Zero-based index, used by getSku to pick the product at that position.
     */
    val selectedPage = mutableStateOf(0)

    /**
     * Starts with a default ProductDataState, so observers get a value before the first load
     * finishes.
     */
    private val _productsLiveData = MutableLiveData(ProductDataState())
    val products: LiveData<ProductDataState> = _productsLiveData

    private val _purchaseSuccessLiveData = MutableLiveData<Unit>()
    val purchaseSuccessLiveData: LiveData<Unit> = _purchaseSuccessLiveData

    private val _alreadyPurchasedLiveData = MutableLiveData<Unit>()
    val alreadyPurchasedLiveData: LiveData<Unit> = _alreadyPurchasedLiveData

    private val _purchaseErrorLiveData = MutableLiveData<Int>()
    val purchaseErrorLiveData: LiveData<Int> = _purchaseErrorLiveData

    private val _closeActivityLiveData = SingleLiveData<InAppPurchaseActivityResult>()
    val closeActivity: LiveData<InAppPurchaseActivityResult> = _closeActivityLiveData

    /**
     * Returns the launched Job; every result is delivered through LiveData rather than as a return
     * value.
     */
    fun loadProducts(
        entryPointId: String,
        activeProductId: String,
        campaignFromEntrypoint: String?,
        variantFromEntrypoint: String?,
        refreshData: Boolean
    ) = viewModelScope.launch(backgroundDispatcher) {
        try {
            // Fetched first so that any track call made during the rest of the load carries
            // campaign and variant.
            trackingInfo = productsRepo.getTrackingInfoForEntryPoint(
                entryPointId,
                campaignFromEntrypoint,
                variantFromEntrypoint
            )
            // While refreshing, show the current products as updating and fetch the configuration first
            if (refreshData) {
                val products =
                    productsRepo.getProductsForEntryPoint(entryPointId, activeProductId)
                // postValue is needed because this runs on backgroundDispatcher, not the main
                // thread.
                _productsLiveData.postValue(ProductDataState(true, products))
                iapConfigDownloader.download()
            }

            // Queried again after download() returns, so the published list is read only once the
            // configuration download has finished.
            val list = productsRepo.getProductsForEntryPoint(entryPointId, activeProductId)

            if (list.isNotEmpty()) {
                _productsLiveData.postValue(ProductDataState(false, list))
            } else {
                Timber.w("Loading products returned zero results, perhaps there's a misconfiguration?")
                // No new ProductDataState is posted here, so after a refresh the products state
                // keeps its updating flag set to true.
                _closeActivityLiveData.postValue(InAppPurchaseActivityResult.ERROR_NO_PRODUCTS)
            }
        } catch (e: Exception) {
            // Any failure from the repository or the download ends here, including one after the
            // updating state was posted.
            Timber.e(e, "An error occurred while trying to update the IAP data from network")
            _closeActivityLiveData.postValue(InAppPurchaseActivityResult.ERROR_EXCEPTION_THROWN)
        }
    }

    fun initBillingClient(applicationContext: Context) {
        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()

        // Both callbacks only log; the connection result is not stored anywhere in this class.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("Billing setup finished with response code: %s", billingResult.responseCode)
            }

            override fun onBillingServiceDisconnected() {
                Timber.d("Billing service disconnected")
            }
        })
    }

    @VisibleForTesting
    internal val purchasesUpdatedListener: PurchasesUpdatedListener
        get() {
            // Each access builds a new listener, and the purchases list is ignored, so only the
            // response code selects the outcome.
            return PurchasesUpdatedListener { billingResult, _ ->
                when (billingResult.responseCode) {
                    OK -> {
                        track(TrackAction.EVENT_PURCHASE_SUCCESS)
                        _purchaseSuccessLiveData.postValue(Unit)
                    }
                    // Tracks two events and posts nothing, so the screen stays open on the landing
                    // page.
                    USER_CANCELED -> {
                        track(TrackAction.EVENT_PURCHASE_CANCELED_BY_USER)
                        track(TrackAction.VIEW_LANDING_PAGE)
                    }
                    // Tracks the failure and the landing page view, then signals
                    // alreadyPurchasedLiveData instead of an error.
                    ITEM_ALREADY_OWNED -> {
                        track(
                            TrackAction.EVENT_PURCHASE_FAILED,
                            billingResult.getReadableError()
                        )
                        track(TrackAction.VIEW_LANDING_PAGE)
                        _alreadyPurchasedLiveData.postValue(Unit)
                    }
                    else -> {
                        Timber.e(
                            "failed purchasing errorCode: %s message: %s",
                            billingResult.responseCode,
                            billingResult.debugMessage
                        )
                        track(
                            TrackAction.EVENT_PURCHASE_FAILED,
                            billingResult.getReadableError()
                        )
                        track(TrackAction.VIEW_LANDING_PAGE)
                        // Any other code is passed on raw; for example SERVICE_DISCONNECTED posts
                        // that integer to purchaseErrorLiveData.
                        _purchaseErrorLiveData.postValue(billingResult.responseCode)
                    }
                }
            }
        }

    fun onPurchaseClicked(
        activity: WeakReference<InAppPurchaseActivity>,
        skuDetails: SkuDetails,
        obfuscatedAccountId: String
    ) {
        // Tracked before the flow starts, so the event is sent even when the activity reference
        // below has been cleared.
        track(TrackAction.ACTION_PURCHASE)
        Timber.i("Starting purchase flow for SKU: ${skuDetails.sku}")
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setObfuscatedAccountId(obfuscatedAccountId)
            .build()

        // If the activity has already been collected, the billing flow is silently not launched.
        activity.get()?.let {
            billingClient.launchBillingFlow(it, params)
        }
    }

    fun track(trackAction: TrackAction, error: String? = null) {
        // Empty strings become null, so campaign and variant are either absent or non-empty.
        val campaign = trackingInfo?.campaign?.takeIf { it.isNotEmpty() }
        val variation = trackingInfo?.variant?.takeIf { it.isNotEmpty() }
        val trackedPageCount = if (pageCount.value > 0) pageCount.value else null
        // Converted to one-based: with pageCount 3 and selectedPage 0 this sends totalPages 3 and
        // selectedPage 1.
        val trackedSelectedPage = if (pageCount.value > 0) (selectedPage.value + 1) else null
        val sku = getSku()
        trackIapActionListener.trackAction(
            trackAction,
            ExtendedTrackingInfo(
                campaign = campaign,
                variant = variation,
                totalPages = trackedPageCount,
                selectedPage = trackedSelectedPage,
                sku = sku,
                errorType = error
            )
        )
    }

    private fun getSku(): String? {
        val products = _productsLiveData.value?.productDataList
        // Bounds check on the selected index: with 2 products and selectedPage 2 the result is
        // null.
        return if (products != null && products.size > selectedPage.value) {
            products[selectedPage.value].sku
        } else {
            null
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Throws if initBillingClient was never called.
        billingClient.endConnection()
    }
}
