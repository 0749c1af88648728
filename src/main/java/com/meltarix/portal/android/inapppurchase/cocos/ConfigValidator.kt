/*
 * Checks CoCos product config against Play Store subscription data and pairs each usable product
 * with the store detail to present. Products are kept only if they are free or share SKUs with the
 * store, and non-free ones are trimmed to those shared SKUs. Free products take their detail from
 * FreeProductsProvider. Paid products must have matching store details across all their SKUs, and
 * the first SKU the user has not bought is chosen. Mismatches raise IllegalStateException and a
 * fully bought product raises NoAvailableSKUException. Entry points are then kept only when every
 * product they list is in a given valid set.
 */
package com.meltarix.portal.android.inapppurchase.cocos

import com.android.billingclient.api.SkuDetails
import com.meltarix.portal.android.inapppurchase.billing.PlayStoreData
import com.meltarix.portal.android.inapppurchase.cocos.entities.CocosEntryPoints
import com.meltarix.portal.android.inapppurchase.cocos.entities.CocosProduct
import com.meltarix.portal.android.inapppurchase.cocos.entities.PlayStoreDetail
import com.meltarix.portal.android.inapppurchase.cocos.entities.isFreeProduct

class ConfigValidator(private val freeProductProvider: FreeProductsProvider) {

    @Throws(
        IllegalStateException::class
    )
    /**
     * The result is keyed by product id, and if two products share an id, associate keeps the last
     * one. For example, skus [s1, s2, s3] with the store holding s1 and s2 are trimmed to [s1,
     * s2], compared, and with s1 purchased, s2 is picked.
     */
    fun filterOutAndValidateProducts(
        cocosProducts: List<CocosProduct>,
        playStoreData: PlayStoreData
    ): Map<String, ProductUnion> {

        @Suppress("TooGenericExceptionThrown")
        return filterCocosProductsWithSkusPresentInPlayStoreOrFreeProducts(
            cocosProducts,
            playStoreData.skuDetails
        ).associate { cocosProduct ->
            cocosProduct.id to if (cocosProduct.isFreeProduct()) {
                ProductUnion(
                    cocosProduct = cocosProduct,
                    playStoreDetails = getFreeProductPlayStoreDetails(cocosProduct = cocosProduct)
                )
            } else {
                // Both this check and the lookup below use the trimmed SKUs, which all exist in
                // the store data, so the lookup's missing-SKU error cannot occur here.
                if (areSkuDetailsIdenticalForProduct(cocosProduct, playStoreData.skuDetails)) {
                    val playStoreSkuDetails = findPlayStoreSkuDetailsForGivenCocosSkus(
                        cocosSkus = cocosProduct.skus,
                        playStoreProducts = playStoreData.skuDetails
                    )
                    val orderedPlayStoreProducts = findMatchingPurchasablePlayStoreDetails(
                        purchasedSKUs = playStoreData.purchasedSKUs,
                        products = playStoreSkuDetails
                    )
                    ProductUnion(
                        cocosProduct = cocosProduct,
                        playStoreDetails = orderedPlayStoreProducts
                    )
                } else {
                    throw IllegalStateException(
                        "The CoCos SKUs for product id ${cocosProduct.id} do not result " +
                            "in identical products from the play store. Either the wrong SKUs have been given, " +
                            "or there are differences in the play store config"
                    )
                }
            }
        }
    }

    @Throws(
        NoAvailableSKUException::class
    )
    private fun findMatchingPurchasablePlayStoreDetails(
        purchasedSKUs: List<String>,
        products: List<SkuDetails>
    ): PlayStoreDetail {

        // SKUs are tried in the product's own order, so the config order sets the preference. For
        // example, skus [a, b, c] with a purchased yield b.
        val skuDetail = products.firstOrNull { !purchasedSKUs.contains(it.sku) }
            ?: throw NoAvailableSKUException("All the configured SKUs have already been sold to this user")
        return PlayStoreDetail(
            skuDetail.description,
            skuDetail.title,
            skuDetail.price,
            skuDetail.subscriptionPeriod,
            skuDetail.freeTrialPeriod,
            skuDetail.originalJson
        )
    }

    private fun filterCocosProductsWithSkusPresentInPlayStoreOrFreeProducts(
        cocosProducts: List<CocosProduct>,
        playStoreProducts: List<SkuDetails>
    ): List<CocosProduct> {
        // A set makes each membership test in the intersections below a lookup rather than a scan.
        val playStoreSkus = playStoreProducts.map { it.sku }.toSet()
        return cocosProducts.filter { cocosProduct ->
            cocosProduct.isFreeProduct() || (cocosProduct.skus.intersect(playStoreSkus).isNotEmpty())
        }.map { originalProduct ->
            if (originalProduct.isFreeProduct().not()) {
                // intersect keeps the order of the product's SKUs and drops duplicates. Later SKU
                // selection depends on that order.
                originalProduct.copy(skus = originalProduct.skus.intersect(playStoreSkus).toList())
            } else {
                originalProduct
            }
        }
    }

    @Throws(
        IllegalStateException::class
    )
    private fun getFreeProductPlayStoreDetails(cocosProduct: CocosProduct): PlayStoreDetail {
        // A free product has no store SKUs to fall back on, so a missing provider entry is a
        // config error.
        return freeProductProvider.getFreeProductForId(cocosProduct.id)
            ?: throw IllegalStateException(
                "No cocos SKUs configured and no free product could be provided for id: " +
                    "${cocosProduct.id}. Either add SKUs in CoCos or provide a valid free product for the ID"
            )
    }

    private fun areSkuDetailsIdenticalForProduct(
        cocosProduct: CocosProduct,
        playStoreProducts: List<SkuDetails>
    ): Boolean {
        val relatedPlayStoreSkuDetails = findPlayStoreSkuDetailsForGivenCocosSkus(
            cocosSkus = cocosProduct.skus,
            playStoreProducts = playStoreProducts
        )
        // A product that reaches here is non-free and was trimmed to a non-empty set of shared
        // SKUs, so first() always has an element.
        val firstPlayStoreSku = relatedPlayStoreSkuDetails.first()
        return areTheSame(relatedPlayStoreSkuDetails, firstPlayStoreSku)
    }

    private fun areTheSame(
        relatedPlayStoreSkuDetails: List<SkuDetails>,
        firstPlayStoreSku: SkuDetails
    ) = relatedPlayStoreSkuDetails.all {
        // Only the displayed fields are compared. The sku and originalJson are not, so SKUs that
        // differ only in id count as identical.
        firstPlayStoreSku.title == it.title &&
            firstPlayStoreSku.description == it.description &&
            firstPlayStoreSku.price == it.price &&
            firstPlayStoreSku.subscriptionPeriod == it.subscriptionPeriod &&
            firstPlayStoreSku.freeTrialPeriod == it.freeTrialPeriod
    }

    private fun findPlayStoreSkuDetailsForGivenCocosSkus(
        cocosSkus: List<String>,
        playStoreProducts: List<SkuDetails>
    ): List<SkuDetails> {
        val playStoreSkuDetails = cocosSkus.map { cocosSku ->
            playStoreProducts.firstOrNull { playStoreProduct -> playStoreProduct.sku == cocosSku }
        }
        // An unmatched SKU fails the whole lookup rather than being dropped, so the returned list
        // lines up one-to-one with cocosSkus.
        if (playStoreSkuDetails.any { it == null }) {
            throw IllegalStateException("Not all skus could be fetched from the Play Store")
        }
        return playStoreSkuDetails.filterNotNull()
    }

    fun filterOutInvalidEntryPoints(
        cocosEntryPoints: List<CocosEntryPoints>,
        validProductIds: Set<String>
    ): List<CocosEntryPoints> {
        // An entry point with no products is dropped, as is one that names any id outside
        // validProductIds. For example, products [p1, p2] with valid {p1} is removed.
        return cocosEntryPoints.filter { cocosEntryPoint ->
            cocosEntryPoint.products.isNotEmpty() && cocosEntryPoint.products.all {
                validProductIds.contains(it)
            }
        }
    }
}
