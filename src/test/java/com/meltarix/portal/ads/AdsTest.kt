package com.meltarix.portal.ads

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.room.Room
import com.meltarix.portal.ads.inboxad.InboxAdData
import com.meltarix.portal.ads.inboxad.InboxAdQueryBuilder
import com.meltarix.portal.ads.inboxad.InboxAdRoomDatabase
import com.meltarix.portal.ads.interstitial.InterstitialFactory
import com.meltarix.portal.commands.DoAdditionalServiceCommand
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.model.MessageType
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
import store.Store

/**
 * Ads: once the remote config switches interstitials on, the mail list may show one, and
 * ads are shown; after an ad-free purchase (made in the store, stubs/store/Store), which the app learns of when it
 * starts next, neither is shown. An inbox ad booked at the ad service is listed in the inbox and opens with its body; a
 * Google inbox ad's placeholder gives way to the hidden fallback of its own account only. The inbox ad query carries the
 * account's consent strings.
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

    @Test
    fun googlePlaceholderGivesWayToTheFallbackOfItsOwnAccountOnly() {
        val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), InboxAdRoomDatabase::class.java)
            .allowMainThreadQueries().build().inboxAdDao()
        fun ad(account: String, fallback: Boolean) = InboxAdData(position = 1, sender = "Shop", subject = if (fallback) "Fallback" else "Google",
            preview = "", promotext = "", type = MessageType.GOOGLE, contentUrl = "", optoutUrl = "", targeting = emptyMap(), expiresAt = 0,
            iconUrl = "", avatarIconUri = "", deleteTrackingUrl = "", displayTrackingUrl = emptyList(), clickTrackingUrl = "", htmlContent = "",
            isRead = false, isDeleted = false, accountUuid = account, isFallback = fallback, isHidden = fallback)
        val placeholder = ad("anna", false)
        dao.clearExistingInboxAdsAndInsertNewOns("anna", listOf(placeholder, ad("anna", true)))
        dao.clearExistingInboxAdsAndInsertNewOns("ben", listOf(ad("ben", false), ad("ben", true)))

        assertTrue(dao.enableFallbackOf(placeholder))

        assertEquals(listOf("Fallback"), dao.getAllInboxAdByAccountUuid("anna").map { it.subject })
        assertEquals(listOf("Google"), dao.getAllInboxAdByAccountUuid("ben").map { it.subject })
        // Ben's ads are refreshed: the new placeholder has no stale fallback left to show
        val fresh = ad("ben", false)
        dao.clearExistingInboxAdsAndInsertNewOns("ben", listOf(fresh))
        assertFalse(dao.enableFallbackOf(fresh))
    }

    @Test
    fun inboxAdQueryCarriesTheConsentStrings() {
        val query = InboxAdQueryBuilder().setWi("1").setOptout("0").setExternalUid("hash")
            .setTcString("CPxTcString").setAcString("2~89.2008").putAllProfileParameters(emptyMap()).build()

        assertEquals("CPxTcString", query["gdpr_consent"])
        assertTrue(query.keys.toString(), query.keys.any { it.startsWith("p[") && "google_ac:89.2008" in it })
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
