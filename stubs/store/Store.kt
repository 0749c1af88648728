/*
 * Billing calls never reach the Play Store: the builder shadow hands out a Store.Client, which
 * calls every listener at once, inside the call, where the real client calls back after the
 * store's service has answered.
 */
package store

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Stand-in for the app store that the billing library (com.android.billingclient 4.0.0) talks to, which can't be had
 * on this machine (the library alone answers "billing unavailable"). Each billing client that the app builds
 * ([StoreBillingClientBuilder]) connects; it answers product details from [catalogue] and the device's purchases, which
 * are none until a test records one ([recordPurchase]); a purchase flow that the app starts ends as cancelled by the
 * user, so nothing is bought.
 */
object Store {

    /** A product that the store sells: its id, type (BillingClient.SkuType), title, description, price and period. */
    class Product(
        val sku: String, val type: String, val title: String, val description: String,
        val price: String, val priceMicros: Long, val subscriptionPeriod: String
    ) {
        fun json(): JSONObject = JSONObject().put("productId", sku).put("type", type).put("title", title)
            .put("description", description).put("price", price).put("price_amount_micros", priceMicros)
            .put("price_currency_code", "EUR").put("subscriptionPeriod", subscriptionPeriod)
    }

    /** What the store sells: the products that the remote config's ad-free block and IAP bundles name. */
    val catalogue = listOf(
        Product("adfree_monthly", BillingClient.SkuType.SUBS, "Ad-free mail", "Your inbox without ads", "2,99 €", 2_990_000, "P1M")
    )

    /** Each device's purchases (a test's Application is its device). */
    private val purchases = WeakHashMap<Application, MutableList<JSONObject>>()

    private fun devicePurchases() = purchases.getOrPut(RuntimeEnvironment.getApplication()) { mutableListOf() }

    /** The user of this device has bought [sku] in the store itself; the app learns it when it asks. */
    fun recordPurchase(sku: String) {
        synchronized(purchases) {
            devicePurchases().add(
                JSONObject().put("productIds", JSONArray().put(sku)).put("purchaseToken", "token-$sku")
                    .put("purchaseTime", System.currentTimeMillis()).put("acknowledged", false)
            )
        }
    }

    private fun purchasesOf(skuType: String): List<Purchase> = synchronized(purchases) {
        devicePurchases().filter { purchase -> catalogue.any { it.sku == purchase.getJSONArray("productIds").getString(0) && it.type == skuType } }
            .map { Purchase(it.toString(), "") }
    }

    private fun acknowledge(token: String): Boolean = synchronized(purchases) {
        devicePurchases().firstOrNull { it.getString("purchaseToken") == token }?.put("acknowledged", true) != null
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    /** A connection to the store, as the billing library's client makes it; [listener] hears of purchase flows. */
    class Client(private val listener: PurchasesUpdatedListener) : BillingClient() {

        private var connected = false

        private fun code() = if (connected) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED

        override fun startConnection(listener: BillingClientStateListener) {
            connected = true
            listener.onBillingSetupFinished(result(BillingResponseCode.OK))
        }

        override fun endConnection() {
            connected = false
        }

        override fun isReady() = connected

        override fun getConnectionState() = if (connected) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

        // Every feature is reported unsupported, subscriptions included, where the real client
        // asks the store and answers OK for the features it supports.
        override fun isFeatureSupported(feature: String) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
            val found = catalogue.filter { it.sku in params.skusList && it.type == params.skuType }.map { SkuDetails(it.json().toString()) }
            listener.onSkuDetailsResponse(result(code()), if (connected) found else null)
        }

        override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
            listener.onQueryPurchasesResponse(result(code()), if (connected) purchasesOf(skuType) else emptyList())
        }

        override fun queryPurchases(skuType: String) =
            Purchase.PurchasesResult(result(code()), if (connected) purchasesOf(skuType) else null)

        // History is always empty, even after recordPurchase, unlike the real client, which
        // returns the account's past purchases.
        override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) {
            listener.onPurchaseHistoryResponse(result(code()), emptyList())
        }

        /** The user is shown the product and leaves without buying it. */
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
            return result(code())
        }

        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            listener.onAcknowledgePurchaseResponse(
                result(if (acknowledge(params.purchaseToken)) code() else BillingResponseCode.ITEM_NOT_OWNED)
            )
        }

        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
            // Consuming always fails as not owned, even for a recorded purchase, and nothing is
            // removed, whereas the real client consumes a purchase that the user owns.
            listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken)
        }

        override fun launchPriceChangeConfirmationFlow(
            activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener
        ) {
            listener.onPriceChangeConfirmationResult(result(BillingResponseCode.FEATURE_NOT_SUPPORTED))
        }
    }
}

/**
 * The billing library's client builder with the store stand-in ([Store]) as the device's store: what it builds is a
 * [Store.Client]. Installed for every test class and the start command (robolectric.properties).
 */
@Implements(BillingClient.Builder::class, isInAndroidSdk = false)
class StoreBillingClientBuilder {

    @RealObject
    private lateinit var builder: BillingClient.Builder

    private var listener: PurchasesUpdatedListener? = null

    @Implementation
    fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder {
        this.listener = listener
        return builder
    }

    /**
     * Unlike the real builder, this one does not throw when enablePendingPurchases was not called;
     * only a missing listener throws, as it does there.
     */
    @Implementation
    fun build(): BillingClient = Store.Client(listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates."))
}
