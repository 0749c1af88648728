package com.meltarix.portal.android.inapppurchase.ui

import android.os.Looper
import com.meltarix.portal.ads.AdController
import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData
import com.meltarix.portal.billing.BillingProduct
import com.meltarix.portal.billing.BillingUserInventory
import com.meltarix.portal.testsupport.AppHttpServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 21 (in-app purchase): the purchase screen fetches the product config; with no store on this
 * machine (the billing stand-in answers "unavailable") it offers nothing, closes with
 * ERROR_NO_PRODUCTS, and nothing counts as bought.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPurchaseActivityTest {

    @get:Rule
    val http = AppHttpServer()

    @Test
    fun withoutAStoreNothingIsOfferedOrBought() {
        http.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                """{"mergeStatus":"SUCCESS","lookupPayload":[{"document":{
                    "products":[{"id":"adfree","skus":["adfree_monthly"]}],
                    "entryPoints":[{"id":"mail_settings","products":["adfree"],"preSelectedProduct":"adfree"}]}}]}"""
            )
        }
        val app = RuntimeEnvironment.getApplication()
        val intent = InAppPurchaseActivity.newInstance(
            app, EntryPointIntentData("anna@web.de", "mail_settings", "obfuscated-id", "Brand", "freeMail")
        )

        val activity = Robolectric.buildActivity(InAppPurchaseActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue("the screen closes", activity.isFinishing)
        assertEquals(InAppPurchaseActivityResult.ERROR_NO_PRODUCTS.value, shadowOf(activity).resultCode)
        assertTrue("the product config was requested", http.server.requestCount > 0)
        assertFalse(BillingUserInventory(app).hasProduct(BillingProduct.ADFREE))
        assertTrue(AdController().shouldShowAds())
    }
}
