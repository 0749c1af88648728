/*
 * Tests how ConfigValidator.filterOutAndValidateProducts maps configured products to the store
 * offers the purchase screen may show, with a validator that has no free products. Each test
 * builds its store data from sku(), whose JSON SkuDetails parses. The cases covered are these: the
 * first SKU that the store knows and that was not bought is offered; a product with no known SKU
 * is dropped; a product whose SKUs are all bought throws; and SKUs of one product that differ in
 * price throw.
 */
package com.meltarix.portal.android.inapppurchase.cocos

import android.app.Application
import com.android.billingclient.api.SkuDetails
import com.meltarix.portal.android.inapppurchase.billing.PlayStoreData
import com.meltarix.portal.android.inapppurchase.cocos.entities.CocosProduct
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In-app purchase: which store offer the purchase screen shows for each configured product. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigValidatorTest {

    private val validator = ConfigValidator(FreeProductsProvider(emptyMap()))

    @Test
    fun productIsOfferedUnderItsFirstSkuNotBoughtYet() {
        val products = listOf(
            CocosProduct("adfree", skus = listOf("adfree_1", "adfree_unknown", "adfree_2")),
            CocosProduct("storage", skus = listOf("storage_unknown"))
        )
        // adfree_1 is bought and adfree_unknown has no store details, so adfree_2 is the only
        // candidate; storage has no known SKU at all.
        val store = PlayStoreData(listOf(sku("adfree_1"), sku("adfree_2")), purchasedSKUs = listOf("adfree_1"))

        val offers = validator.filterOutAndValidateProducts(products, store)

        // storage is left out instead of failing, unlike the all-bought case in the next test.
        assertEquals(setOf("adfree"), offers.keys)
        assertEquals("adfree_2", JSONObject(offers.getValue("adfree").playStore.originalJson).getString("productId"))
    }

    @Test(expected = NoAvailableSKUException::class)
    fun productWhoseSkusAreAllBoughtCannotBeOffered() {
        validator.filterOutAndValidateProducts(
            listOf(CocosProduct("adfree", skus = listOf("adfree_1"))),
            PlayStoreData(listOf(sku("adfree_1")), purchasedSKUs = listOf("adfree_1"))
        )
    }

    @Test(expected = IllegalStateException::class)
    fun skusOfOneProductMustAgreeOnThePrice() {
        validator.filterOutAndValidateProducts(
            listOf(CocosProduct("adfree", skus = listOf("adfree_1", "adfree_2"))),
            PlayStoreData(listOf(sku("adfree_1"), sku("adfree_2", price = "2,99 €")), purchasedSKUs = emptyList())
        )
    }

    /**
     * Every SKU shares this default price unless a test passes another, so only the price test
     * makes two SKUs differ.
     */
    private fun sku(id: String, price: String = "1,99 €") = SkuDetails(
        JSONObject()
            .put("productId", id).put("type", "subs").put("title", "No ads").put("description", "Mail without ads")
            .put("price", price).put("subscriptionPeriod", "P1M").put("freeTrialPeriod", "")
            .toString()
    )
}
