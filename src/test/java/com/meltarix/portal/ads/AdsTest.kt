package com.meltarix.portal.ads

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.meltarix.portal.ads.interstitial.InterstitialFactory
import com.meltarix.portal.commands.DoAdditionalServiceCommand
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.refreshUntilListed
import com.meltarix.portal.testsupport.rowsOf
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.maildetails.MailViewActivity
import de.web.mobile.android.mail.R
import localserver.InboxAds
import localserver.LocalServer
import localserver.Mailboxes
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.Store

/**
 * Job 22 (ads): once the remote config switches interstitials on, the mail list may show one, and
 * ads are shown; after an ad-free purchase (made in the store, stubs/store/Store), which the app learns of when it
 * starts next, neither is shown. An inbox ad booked at the ad service is listed in the inbox and opens with its body.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Test
    fun bookedInboxAdIsListedAndOpensWithItsBody() {
        InboxAds.book("inboxad@web.de", InboxAds.Ad("Shoe Shop", "Spring sale", "Half price", "All shoes half price until Sunday."))
        Mailboxes.deliver("inboxad@web.de", subject = "Hello")
        // the remote config as a first start fetches it; the inbox sync reads its ad switch when the app starts next
        ComponentProvider.getApplicationComponent().cocosCommandProvider.cocosConfigCommand.doCommand()
        RuntimeEnvironment.getApplication().onCreate()
        val account = TestAccounts.signIn("inboxad@web.de")
        DoAdditionalServiceCommand(account).doCommand()
        GetFoldersRestCommand(account.uuid).doCommand()

        val list = mailListOf(openMainScreen(account).get())
        refreshUntilListed(list, "Hello")
        // the ad service is asked when the inbox has changed since the last sync
        Mailboxes.deliver("inboxad@web.de", subject = "Hello again")
        list.onRefresh()
        awaitValue { rowsOf(list).firstOrNull { it.findViewById<TextView>(R.id.inbox_ad_subject)?.text?.toString() == "Spring sale" } }!!.performClick()

        val app = RuntimeEnvironment.getApplication()
        val intent = awaitValue { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MailViewActivity::class.java.name } }
        val body = Robolectric.buildActivity(MailViewActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.messageView)
        val shown = awaitValue { shadowOf(body).lastLoadDataWithBaseURL?.data }
        assertTrue(shown, shown!!.contains("All shoes half price until Sunday."))
    }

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

        Store.recordPurchase("adfree_monthly")
        // the launcher asks the store for the user's purchases (with no account it then opens the login)
        Robolectric.buildActivity(HostActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create()

        assertFalse(AdController().shouldShowAds())
        assertFalse(InterstitialFactory().isInterstitialAllowed(1L))
    }
}
