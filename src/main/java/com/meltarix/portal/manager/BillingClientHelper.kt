/*
 * Builds a BillingClient and looks up one subscription SKU with it. provideBillingClient returns a
 * client built with pending purchases enabled. querySkuDetails then sends a single-SKU request of
 * type SUBS through the suspending billing-ktx extension and picks the matching entry out of the
 * result.
 */
package com.meltarix.portal.manager

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails

/**
 * Helper methods for setting up and querying a BillingClient
 */
open class BillingClientHelper {
    fun provideBillingClient(context: Context): BillingClient {
        return BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener { _, _ ->}
                .build()
    }

    /**
     * Query the subscription SkuDetails for the requested sku and return the matching one, if any
     */
    suspend fun querySkuDetails(billingClient: BillingClient, requestedSku: String): SkuDetails? {
        val billingSubsSkuDetailParams = SkuDetailsParams.newBuilder()
                .setSkusList(listOf(requestedSku))
                .setType(BillingClient.SkuType.SUBS)
                .build()
        // Suspends until the billing library delivers the result, so callers must be in a
        // coroutine.
        val skuDetailsResult =
                billingClient.querySkuDetails(billingSubsSkuDetailParams)
        // The list may be null; in that case, or when no entry's sku equals requestedSku, the
        // method returns null. Otherwise only the first match is returned.
        val skuDetails = skuDetailsResult.skuDetailsList
        var result: SkuDetails? = null
        if (skuDetails != null) {
            for (sku in skuDetails) {
                if (sku.sku == requestedSku) {
                    result = sku
                    break
                }
            }
        }
        return result
    }

}
