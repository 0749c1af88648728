/*
 * Decides whether an in-app purchase entry point can be offered by combining the purchased SKUs
 * from the Play Store with the entry point's locally stored products; every product must still
 * have an unpurchased SKU or have no SKUs at all. Tracking info is read directly from the
 * database. Both dependencies are injected when the object is first initialized.
 */
package com.meltarix.portal.android.inapppurchase.api

import com.meltarix.portal.android.inapppurchase.InAppPurchaseLibInitializer
import com.meltarix.portal.android.inapppurchase.billing.PlayStoreDataException
import com.meltarix.portal.android.inapppurchase.billing.PlayStoreDataFetcher
import com.meltarix.portal.android.inapppurchase.di.IAPScope
import com.meltarix.portal.android.inapppurchase.persistence.ProductsDatabase
import com.meltarix.portal.android.inapppurchase.persistence.entities.ProductWithDetails
import com.meltarix.portal.android.inapppurchase.persistence.entities.TrackingInfo

import javax.inject.Inject

import timber.log.Timber

@IAPScope
object InAppPurchaseApi {

    @Inject
    internal lateinit var playStoreDataFetcher: PlayStoreDataFetcher

    @Inject
    internal lateinit var database: ProductsDatabase

    init {
        InAppPurchaseLibInitializer.getInAppPurchaseComponent().inject(this)
    }

    suspend fun isEntryPointAvailable(entryPointName: String): Boolean {
        return try {
            val purchasedSkus = playStoreDataFetcher.fetchPurchasedSkus()
            val products = database.productsDao().getProductsForEntryPoint(entryPointName)

            // No stored product set gives false, but an empty product list gives true, since all
            // over no elements is true.
            products?.productList?.let { productList ->
                productList.all {
                    isValidProduct(it, purchasedSkus)
                }
            } ?: false
        } catch (e: PlayStoreDataException) {
            // A Play Store failure makes the entry point unavailable, while exceptions of other
            // types propagate to the caller.
            Timber.i(e, "couldn't get the SKUs")
            false
        }
    }

    suspend fun getTrackingInfoForEntryPoint(entryPointName: String): TrackingInfo {
        return database.entryPointDao().getTrackingInfoForEntryPoint(entryPointName)
    }

    // A product is valid if it has no SKUs or at least one of its SKUs has not been purchased yet.
    private fun isValidProduct(productWithDetails: ProductWithDetails, purchasedSKUs: List<String>): Boolean {
        return if (productWithDetails.productEntity.skus.isEmpty()) {
            true
        } else {
            // Example: with skus [a, b] and a purchased, this returns true; with both purchased,
            // it returns false.
            productWithDetails.productEntity.skus.any {
                !purchasedSKUs.contains(it)
            }
        }
    }
}
