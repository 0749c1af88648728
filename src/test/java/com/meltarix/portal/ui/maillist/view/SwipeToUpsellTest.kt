/*
 * Drives the upsell path in Robolectric against the local server, from booked ads to the purchase
 * screen. The setup books two inbox ads and a mail for one address, then runs the fetches and
 * commands that app start would otherwise trigger, and waits until the purchase side offers the
 * swipe entry point. The test then opens the mail list and waits for both ad rows, and swipes them
 * away one at a time with synthesized touches. It checks that no sheet appears after the first
 * swipe, then reads the sheet after the second, clicks its button, and inspects the started
 * purchase intent.
 */
package com.meltarix.portal.ui.maillist.view

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.account.ObfuscatedUserIdWorker
import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData
import com.meltarix.portal.android.inapppurchase.ui.InAppPurchaseActivity
import com.meltarix.portal.commands.DoAdditionalServiceCommand
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.iap.EntryPoint
import com.meltarix.portal.iap.IapWrapper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.downloadProductConfig
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.refreshUntilListed
import com.meltarix.portal.testsupport.rowsOf
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.shownTexts
import com.meltarix.portal.testsupport.workerParameters
import com.meltarix.portal.ui.maillist.SwipeToUpsellBottomSheetDialogFragment
import de.web.mobile.android.mail.R
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.InboxAds
import localserver.LocalServer
import localserver.Mailboxes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Swipe to upsell (the remote config's `swipe2Upsell`, two swipes): the second inbox ad swiped away offers the upgrade
 * in a bottom sheet, whose button opens the purchase for the swipe's entry point.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SwipeToUpsellTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun upsellIsOfferedAfterTheSetNumberOfSwipesAndOpensThePurchase() {
        val address = "upsell@web.de"
        InboxAds.book(address, InboxAds.Ad("Shoe Shop", "Spring sale", "Half price", "All shoes half price.", position = 1))
        InboxAds.book(address, InboxAds.Ad("Tea Shop", "Green tea", "New harvest", "The new harvest is in.", position = 2))
        Mailboxes.deliver(address, subject = "Hello")
        // the remote config as a first start fetches it; the inbox sync reads its ad switch when the app starts next
        ComponentProvider.getApplicationComponent().cocosCommandProvider.cocosConfigCommand.doCommand()
        RuntimeEnvironment.getApplication().onCreate()
        val account = TestAccounts.signIn(address)
        DoAdditionalServiceCommand(account).doCommand()
        GetFoldersRestCommand(account.uuid).doCommand()
        runBlocking { ObfuscatedUserIdWorker(RuntimeEnvironment.getApplication(), workerParameters()).doWork() }
        // the product config that the app downloads when it starts
        downloadProductConfig(RuntimeEnvironment.getApplication())
        // Polls until the purchase wrapper reports the swipe-to-delete entry point available for
        // this account, so the sheet's button has a purchase to open; each poll runs the check
        // blocking on the IO dispatcher.
        idleUntil { runBlocking(Dispatchers.IO) { IapWrapper().isEntryPointAvailable(EntryPoint.getEntryPointForAccount(account, EntryPoint.MAIL_SWIPE_TO_DELETE)) } }

        val host = openMainScreen(account).get()
        val list = mailListOf(host)
        refreshUntilListed(list, "Hello")
        // the ad service is asked when the inbox has changed since the last sync
        Mailboxes.deliver(address, subject = "Hello again")
        list.onRefresh()
        // Waits for the second ad, "Green tea", to be listed; the !! fails the test if awaitValue
        // gives up without a row.
        awaitValue { adRow(list, "Green tea") }!!

        swipeAway(list, adRow(list, "Spring sale")!!)
        // sheetOf gives null while no sheet fragment is attached, so one swipe must not have added
        // it.
        assertNull("not offered after one swipe", sheetOf(list))
        swipeAway(list, adRow(list, "Green tea")!!)

        // Waits until the sheet's dialog has a window with a decor view, that is, until the dialog
        // is shown.
        val sheet = awaitValue { sheetOf(list)?.dialog?.window?.decorView }!!
        // Runs main-looper work queued up to one second ahead, so the sheet has settled before the
        // screenshot and the text check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        saveScreen(sheet, "swipe-to-upsell")
        assertEquals(listOf("Upgrade Mail to use this feature.", "Upgrade"), shownTexts(sheet))
        sheet.findViewById<View>(R.id.bottomSheetSwipeToUpSellButton)!!.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(InAppPurchaseActivity::class.java.name, intent.component?.className)
        // The entry point travels as a parcelable under "entry_point_data"; its id must name the
        // mail swipe-to-delete point.
        assertEquals("mail_swipeToDelete", intent.extras!!.getParcelable<EntryPointIntentData>("entry_point_data")!!.entryPointId)
    }

    /**
     * Returns the first row whose ad subject matches; rows without an ad subject view yield null
     * text and never match, and no match gives null.
     */
    private fun adRow(list: MailListFragment, subject: String): View? =
        rowsOf(list).firstOrNull { it.findViewById<TextView>(R.id.inbox_ad_subject)?.text?.toString() == subject }

    /**
     * The safe cast gives null both when no fragment has the tag and when it has another type.
     */
    private fun sheetOf(list: MailListFragment) =
        list.childFragmentManager.findFragmentByTag(SwipeToUpsellBottomSheetDialogFragment.TAG) as? SwipeToUpsellBottomSheetDialogFragment

    /** The user's finger swipes [row] to the left, out of the list. */
    private fun swipeAway(list: MailListFragment, row: View) {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.mail_list_recycler_view)
        // row.top is relative to the RecyclerView, which receives the events, so this is the row's
        // vertical middle in the list's own coordinates.
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        // Every event shares the same down time and is stamped at down + time; each event is
        // dispatched to the list and then recycled.
        fun touch(action: Int, x: Float, time: Long) =
            MotionEvent.obtain(down, down + time, action, x, y, 0).also { recycler.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, row.width * 0.9f, 0)
        // Ten moves, each 8% of the width further left and 16 ms apart; with a 1000 px row the
        // finger goes 900 → 820 → … → 100, reaching 100 px at 160 ms.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, row.width * (0.9f - 0.08f * step), 16L * step)
        // Lifting at the last move's position, 16 ms later, ends an 800 px leftward drag taking
        // 176 ms.
        touch(MotionEvent.ACTION_UP, row.width * 0.1f, 176)
        // Lets the swipe's animations and the resulting removal run on the main looper before the
        // caller checks for the sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
