/*
 * Persists the ad-free in-app purchase settings from a config document into SharedPreferences.
 * When a sku is configured, it also connects to Play Billing once to cache that sku's details as
 * JSON. persistConfiguration writes or clears the keys and then starts the billing connection.
 * onBillingSetupFinished queries the details on the IO dispatcher, stores them and closes the
 * connection. Every getter reads back from preferences, so adFreePurchasePossible and
 * isFreeTrialEnabled return false until the details have been cached.
 */
package com.meltarix.portal.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.AdFreeIAPJson
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import com.meltarix.portal.helper.DispatcherProvider

import dagger.Lazy

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.json.JSONException

import timber.log.Timber

class AdFreeIAPConfigBlock(
    val context: Context,
    val preferences: Lazy<SharedPreferences>,
    private val billingClientHelper: BillingClientHelper,
    private val dispatcherProvider: DispatcherProvider
) : ConfigBlock<ConfigDocument>,
    BillingClientStateListener,
    CoroutineScope {

    /**
     * Coroutines launched from the billing callback run on the injected IO dispatcher, not on the
     * callback's thread.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcherProvider.ioDispatcher()

    /**
     * Non-null only between initBillingClient and the end of the coroutine in
     * onBillingSetupFinished.
     */
    private var billingClient: BillingClient? = null

    @SuppressLint("ApplySharedPref")
    override fun persistConfiguration(configDocument: ConfigDocument) {
        Timber.i("Persisting In App Purchase config block")

        val adFreeIAPJson: AdFreeIAPJson? = configDocument.adFreeIAP

        if (adFreeIAPJson != null && adFreeIAPJson.sku.isNotBlank()) {
            preferences.get().edit().apply {
                putBoolean(KEY_IN_APP_PURCHASE_ENABLED, adFreeIAPJson.isEnabled)
                putString(KEY_IN_APP_PURCHASE_VARIANT, adFreeIAPJson.variant)
                putString(KEY_IN_APP_PURCHASE_COCOS_SKU, adFreeIAPJson.sku)
                putBoolean(KEY_IN_APP_PURCHASE_CANCEL_SURVEY, adFreeIAPJson.cancelSurvey)
                // commit() writes synchronously, so the new sku is stored before initBillingClient
                // opens the connection whose callback reads cocosSku.
                commit()
            }

            initBillingClient()
        } else {
            // A missing block and a blank sku are handled alike: every stored key is removed,
            // including any cached SKU detail JSON.
            preferences.get().edit().apply {
                remove(KEY_IN_APP_PURCHASE_ENABLED)
                remove(KEY_IN_APP_PURCHASE_VARIANT)
                remove(KEY_IN_APP_PURCHASE_COCOS_SKU)
                remove(KEY_IN_APP_PURCHASE_SKU_DETAIL_JSON)
                remove(KEY_IN_APP_PURCHASE_CANCEL_SURVEY)
                commit()
            }
        }
    }

    override fun postConfigHook() = Unit

    override fun onBillingServiceDisconnected() = Unit

    private fun initBillingClient() {
        billingClient = billingClientHelper.provideBillingClient(context)
        billingClient?.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        launch {
            // Copies the field into a local so the smart cast holds inside the coroutine, and
            // returns early if no client is held.
            val billingClient = billingClient ?: return@launch
            val skuDetails = billingClientHelper.querySkuDetails(
                billingClient = billingClient,
                requestedSku = cocosSku
            )

            // When the query yields no details, any previously cached JSON is left as it was.
            if (skuDetails != null) {
                preferences.get().edit().apply {
                    putString(KEY_IN_APP_PURCHASE_SKU_DETAIL_JSON, skuDetails.originalJson)
                    commit()
                }
            }

            // The connection is closed and the field released after every query, found or not, so
            // each persist opens a new connection.
            billingClient.endConnection()
            this@AdFreeIAPConfigBlock.billingClient = null
        }
    }

    /**
     * Cached details that are missing or cannot be parsed make this false. For example, if the
     * block is enabled and a sku is set but no details are cached yet, getSkuDetails throws
     * JSONException and the method returns false.
     */
    fun adFreePurchasePossible(): Boolean {
        return try {
            val skuDetail = getSkuDetails()
            isEnabled &&
                cocosSku.isNotBlank() &&
                skuDetail.sku.isNotBlank() &&
                skuDetail.title.isNotBlank() &&
                skuDetail.price.isNotBlank() &&
                skuDetail.subscriptionPeriod.isNotBlank()
        } catch (exception: JSONException) {
            Timber.w(exception, "Couldn't parse SKU details")
            false
        }
    }

    /**
     * A missing or unparseable cache returns false. Otherwise any non-empty freeTrialPeriod counts
     * as a free trial.
     */
    fun isFreeTrialEnabled(): Boolean {
        val isFreeTrialEnabled = try {
            !getSkuDetails().freeTrialPeriod.isNullOrEmpty()
        } catch (exception: JSONException) {
            Timber.w(exception, "Couldn't parse SKU details")
            return false
        }

        return isFreeTrialEnabled
    }

    val isEnabled: Boolean
        get() = preferences.get().getBoolean(KEY_IN_APP_PURCHASE_ENABLED, false)

    val variant: String
        get() = preferences.get().getString(KEY_IN_APP_PURCHASE_VARIANT, "")!!

    val isCancellationSurveyEnabled: Boolean
        get() = preferences.get().getBoolean(KEY_IN_APP_PURCHASE_CANCEL_SURVEY, false)

    /**
     * Throws JSONException when nothing is cached, and also from the SkuDetails constructor when
     * the stored JSON cannot be parsed.
     */
    @Throws(JSONException::class)
    fun getSkuDetails(): SkuDetails {
        return preferences.get().getString(KEY_IN_APP_PURCHASE_SKU_DETAIL_JSON, null)?.let {
            SkuDetails(it)
        } ?: throw JSONException("SKU detail is null")
    }

    private val cocosSku: String
        get() = preferences.get().getString(KEY_IN_APP_PURCHASE_COCOS_SKU, "")!!
}

/**
 * These keys are shared by the writers and getters above. Renaming one loses whatever is stored
 * under the old name.
 */
private const val KEY_IN_APP_PURCHASE_ENABLED = "AdFreeIAP.enabled"
private const val KEY_IN_APP_PURCHASE_VARIANT = "AdFreeIAP.variant"
private const val KEY_IN_APP_PURCHASE_COCOS_SKU = "AdFreeIAP.cocosSku"
private const val KEY_IN_APP_PURCHASE_SKU_DETAIL_JSON = "AdFreeIAP.skuDetailJSON"
private const val KEY_IN_APP_PURCHASE_CANCEL_SURVEY = "AdFreeIAP.cancelSurvey"
