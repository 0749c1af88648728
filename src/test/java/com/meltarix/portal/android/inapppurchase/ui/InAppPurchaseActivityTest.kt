package com.meltarix.portal.android.inapppurchase.ui

import android.os.Looper
import com.meltarix.portal.account.ObfuscatedUserIdWorker
import com.meltarix.portal.ads.AdController
import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData
import com.meltarix.portal.billing.BillingProduct
import com.meltarix.portal.billing.BillingUserInventory
import com.meltarix.portal.iap.EntryPoint
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.workerParameters
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.UserIdObfuscation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 21 (in-app purchase): the account's obfuscated user id comes from the obfuscation service; the purchase screen
 * fetches the product config from the config service; with no store on this machine (the billing stand-in answers
 * "unavailable") it offers nothing, closes with ERROR_NO_PRODUCTS, and nothing counts as bought.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPurchaseActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun withoutAStoreNothingIsOfferedOrBought() {
        val app = RuntimeEnvironment.getApplication()
        TestAccounts.signIn()
        runBlocking { ObfuscatedUserIdWorker(app, workerParameters()).doWork() }
        val account = ComponentProvider.getApplicationComponent().preferences.accounts.single()
        assertEquals(UserIdObfuscation.of(TestAccounts.EMAIL), account.obfuscatedUserIdForIAP)
        // as the account settings open the purchase
        val intent = InAppPurchaseActivity.newInstance(
            app, EntryPointIntentData(
                account.email!!, EntryPoint.getEntryPointForAccount(account, EntryPoint.MAIL_ACCOUNT_SETTINGS),
                account.obfuscatedUserIdForIAP!!, "Brand", "freeMail"
            )
        )

        val activity = Robolectric.buildActivity(InAppPurchaseActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue("the screen closes", activity.isFinishing)
        assertEquals(InAppPurchaseActivityResult.ERROR_NO_PRODUCTS.value, shadowOf(activity).resultCode)
        assertFalse(BillingUserInventory(app).hasProduct(BillingProduct.ADFREE))
        assertTrue(AdController().shouldShowAds())
    }
}
