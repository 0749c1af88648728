/*
 * Fetches subscription SKU data and the user's existing subscription purchases from the Play Store
 * through the billing client. Each call gets a client from the provider, connects, and stops with
 * PlayStoreDataException if the connection result is not OK. It then runs the queries inside try,
 * wraps any exception they throw, and ends the connection in finally. fetchPlayStoreData returns
 * details and purchased SKUs together, while fetchPurchasedSkus returns only the purchased SKUs.
 */
package com.meltarix.portal.android.inapppurchase.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails

class PlayStoreDataFetcher(private val billingClientProvider: BillingClientProvider) {

    @Throws(
        PlayStoreDataException::class
    )
    suspend fun fetchPlayStoreData(skus: List<String>): PlayStoreData {

        val billingClient = billingClientProvider.provideBillingClient()
        val playStoreConnectionResult = billingClient.connect()
        if (playStoreConnectionResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw PlayStoreDataException("Unable to connect to the play store to fetch the data")
        }

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skus)
            .setType(BillingClient.SkuType.SUBS)
            .build()

        return try {
            // A null details list from the query is treated as no details, so PlayStoreData always
            // holds a list rather than null.
            val skuDetailList = billingClient.querySkuDetails(params).skuDetailsList ?: emptyList()
            val purchasesList =
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS).purchasesList
            val purchasedSKUs = mutableListOf<String>()
            // A purchase can carry several SKUs, so they are flattened in purchase order. For
            // example, purchases with [a] and [b, c] give [a, b, c], and a SKU seen twice is kept
            // twice.
            purchasesList.forEach { purchase ->
                purchasedSKUs.addAll(purchase.skus)
            }
            PlayStoreData(
                skuDetails = skuDetailList,
                purchasedSKUs = purchasedSKUs
            )
        } catch (e: Exception) {
            // Any exception from the queries, whatever its type, is rethrown as
            // PlayStoreDataException with the original as its cause, so callers handle a single
            // exception type.
            throw PlayStoreDataException(
                "An exception occurred while fetching the play store data",
                e
            )
        } finally {
            // Runs both after success and after the rethrow above, so the connected client is
            // released once the queries have finished either way.
            billingClient.endConnection()
        }
    }

    @Throws(
        PlayStoreDataException::class
    )
    /**
     * Follows the same connect, query and release steps as fetchPlayStoreData, but skips the SKU
     * detail query.
     */
    suspend fun fetchPurchasedSkus(): List<String> {

        val billingClient = billingClientProvider.provideBillingClient()
        val playStoreConnectionResult = billingClient.connect()
        if (playStoreConnectionResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw PlayStoreDataException("Unable to connect to the play store to fetch the data")
        }

        return try {
            val purchasesList =
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS).purchasesList
            val purchasedSKUs = mutableListOf<String>()
            purchasesList.forEach { purchase ->
                purchasedSKUs.addAll(purchase.skus)
            }
            purchasedSKUs
        } catch (e: Exception) {
            throw PlayStoreDataException(
                "An exception occurred while fetching the play store data",
                e
            )
        } finally {
            billingClient.endConnection()
        }
    }
}
