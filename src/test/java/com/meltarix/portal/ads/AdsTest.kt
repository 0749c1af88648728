package com.meltarix.portal.ads

import com.meltarix.portal.ads.interstitial.InterstitialFactory
import com.meltarix.portal.billing.BillingProduct
import com.meltarix.portal.billing.BillingUserInventory
import com.meltarix.portal.injection.ComponentProvider
import localserver.LocalServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 22 (ads): once the remote config switches interstitials on, the mail list may show one, and
 * ads are shown; after an ad-free purchase (set by the test: the billing stand-in sells nothing)
 * neither is shown.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun adsAreShownOnlyWithoutAdFree() {
        assertFalse("interstitials are off until the config turns them on", InterstitialFactory().isInterstitialAllowed(1L))
        ComponentProvider.getApplicationComponent().cocosCommandProvider.cocosConfigCommand.doCommand()

        assertTrue(AdController().shouldShowAds())
        assertTrue(InterstitialFactory().isInterstitialAllowed(1L))

        BillingUserInventory(RuntimeEnvironment.getApplication()).addProduct(BillingProduct.ADFREE)

        assertFalse(AdController().shouldShowAds())
        assertFalse(InterstitialFactory().isInterstitialAllowed(1L))
    }
}
