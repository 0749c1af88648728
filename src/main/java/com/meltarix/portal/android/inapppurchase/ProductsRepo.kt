/*
 * Reads an entry point's products and tracking data from ProductsDatabase and turns them into
 * ProductData for display. Tracking info is loaded on the background dispatcher, and its campaign
 * and variant are replaced by any non-empty overrides. Each product row becomes one ProductData.
 * Pricing is left null for ids found in freeProducts. The best-seller, active and preselected
 * flags come from id comparisons. The list is ordered by each id's position in the entry point's
 * sorted id list.
 */
package com.meltarix.portal.android.inapppurchase

import com.android.billingclient.api.SkuDetails
import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail
import com.meltarix.portal.android.inapppurchase.data.Highlight
import com.meltarix.portal.android.inapppurchase.data.HighlightType
import com.meltarix.portal.android.inapppurchase.data.Pricing
import com.meltarix.portal.android.inapppurchase.data.ProductData
import com.meltarix.portal.android.inapppurchase.persistence.ProductsDatabase
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointWithProduct
import com.meltarix.portal.android.inapppurchase.persistence.entities.ProductWithDetails
import com.meltarix.portal.android.inapppurchase.persistence.entities.TrackingInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only getTrackingInfoForEntryPoint switches to backgroundDispatcher; getProductsForEntryPoint
 * stays on the caller's context.
 */
class ProductsRepo(
    database: ProductsDatabase,
    private val freeProducts: Map<String, PlayStoreDetail>,
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    private val productsDao = database.productsDao()
    private val entryPointDao = database.entryPointDao()

    /**
     * Yields null when the DAO finds no entry point, and the overrides then do nothing. The
     * overrides change the returned object in place. For example, campaignOverride "" keeps the
     * stored campaign, while "summer" replaces it.
     */
    internal suspend fun getTrackingInfoForEntryPoint(
        entryPointName: String,
        campaignOverride: String?,
        variantOverride: String?
    ): TrackingInfo? {
        return withContext(backgroundDispatcher) {
            val trackingInfo = entryPointDao.getTrackingInfoForEntryPoint(entryPointName)
            if (!campaignOverride.isNullOrEmpty()) {
                trackingInfo?.campaign = campaignOverride
            }
            if (!variantOverride.isNullOrEmpty()) {
                trackingInfo?.variant = variantOverride
            }
            return@withContext trackingInfo
        }
    }

    /**
     * Unlike getTrackingInfoForEntryPoint, the DAO call here does not switch to
     * backgroundDispatcher.
     */
    internal suspend fun getProductsForEntryPoint(entryPointName: String, activeProductId: String?): List<ProductData> {
        val result = productsDao.getProductsForEntryPoint(entryPointName)
        return convertToProductData(result, activeProductId)
    }

    private fun convertToProductData(
        entryPoint: EntryPointWithProduct?,
        activeProductId: String?
    ): List<ProductData> {
        // An unknown entry point, for which the DAO returns null, gives an empty list rather than
        // an error.
        val productList = entryPoint?.productList ?: return emptyList()
        return productList.map { product ->
            val pricing = if (!freeProducts.containsKey(product.productEntity.productId)) Pricing(
                product.productEntity.price,
                PeriodHelper.toPricingPeriod(product.productEntity.subscriptionPeriod),
                PeriodHelper.toDays(product.productEntity.freeTrialPeriod)
            ) else null
            val sku = getSku(product.productEntity.originalSkuJson)

            // orderIndex is the id's position in productIdsSorted, and sortedBy orders by it. With
            // sorted ids ["b","a"], product "b" gets 0 and "a" gets 1, so "b" comes first. An id
            // missing from that list gets -1 and sorts ahead of all listed ones.
            return@map ProductData(
                sku,
                product.productEntity.title,
                product.productEntity.description,
                product.productEntity.image,
                product.highlights.map { highlightEntity ->
                    Highlight(
                        highlightEntity.text, HighlightType.fromInt(highlightEntity.type)
                    )
                },
                pricing,
                product.productEntity.hidePurchaseButton,
                isBestSeller(entryPoint, product),
                activeProductId == product.productEntity.productId,
                product.productEntity.crownType,
                entryPoint.entryPointEntity.productIdsSorted.indexOf(product.productEntity.productId),
                product.productEntity.originalSkuJson,
                isPreselected(entryPoint, product)
            )
        }.sortedBy { it.orderIndex }
    }

    /**
     * Empty JSON gives an empty sku without any parsing. Otherwise the SkuDetails constructor
     * parses the JSON and throws JSONException on malformed input, which aborts the whole
     * conversion.
     */
    private fun getSku(originalSkuJson: String): String {
        if (originalSkuJson.isEmpty()) {
            return ""
        }

        return SkuDetails(originalSkuJson).sku
    }

    /**
     * Only a product whose id equals bestSellerProductId is flagged.
     */
    private fun isBestSeller(
        entryPoint: EntryPointWithProduct,
        product: ProductWithDetails
    ) = product.productEntity.productId == entryPoint.entryPointEntity.bestSellerProductId

    /**
     * Only a product whose id equals preSelectedProductId is preselected. The flag is independent
     * of the active-product flag.
     */
    private fun isPreselected(
        entryPoint: EntryPointWithProduct,
        product: ProductWithDetails
    ) = product.productEntity.productId == entryPoint.entryPointEntity.preSelectedProductId
}
