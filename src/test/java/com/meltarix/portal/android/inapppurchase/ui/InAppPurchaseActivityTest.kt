/*
 * Drives the purchase flow under Robolectric against the local server and the store stub. The
 * account's user id worker runs first, then the product config is downloaded, and the test waits
 * for the drawer entry point before opening the drawer. From there it goes through the settings
 * overview and the account settings to the purchase screen, building each activity from the intent
 * the previous one started. Compose content is read through semantics trees found under the views,
 * and idleUntil advances the main looper between checks because most steps finish asynchronously.
 */
package com.meltarix.portal.android.inapppurchase.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.meltarix.portal.account.ObfuscatedUserIdWorker
import com.meltarix.portal.ads.AdController
import com.meltarix.portal.android.inapppurchase.R
import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData
import com.meltarix.portal.billing.BillingProduct
import com.meltarix.portal.billing.BillingUserInventory
import com.meltarix.portal.iap.EntryPoint
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.iap.IapWrapper
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.downloadProductConfig
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.shownTexts
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.workerParameters
import com.meltarix.portal.ui.preferences.AccountSettingsActivity
import com.meltarix.portal.ui.settings.SettingsActivity
import de.web.mobile.android.mail.R as MailR
import java.time.Duration
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.annotation.GraphicsMode

/**
 * In-app purchase: the account's obfuscated user id comes from the obfuscation service; with the product
 * config downloaded and the store (stubs/store/Store) selling its products, the drawer offers Upgrade and the account
 * settings their upgrade; the purchase screen that the latter opens shows a page a product, the paid one with its price;
 * buying ends without a purchase (the store's user cancels), so the screen stays and ads stay on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InAppPurchaseActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun upgradeEntriesShowAndBuyingOnTheProductPagesEndsUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val account = TestAccounts.finishLogin(TestAccounts.signIn())
        // The worker runs directly under runBlocking rather than through WorkManager, so its
        // result is already in the account preferences when the next line reads them.
        runBlocking { ObfuscatedUserIdWorker(app, workerParameters()).doWork() }
        assertEquals(UserIdObfuscation.of(TestAccounts.EMAIL), ComponentProvider.getApplicationComponent().preferences.getAccount(account.uuid)!!.obfuscatedUserIdForIAP)
        // the product config that the app downloads when it starts
        downloadProductConfig(app)
        // The availability check runs on the IO dispatcher inside runBlocking and blocks this
        // thread, while idleUntil advances the main looper between tries.
        idleUntil { runBlocking(Dispatchers.IO) { IapWrapper().isEntryPointAvailable(EntryPoint.getEntryPointForAccount(account, EntryPoint.MAIL_NAV_DRAWER)) } }
        val host = openMainScreen(account)
        val drawer = host.get().findViewById<DrawerLayout>(MailR.id.drawer_layout)!!
        drawer.openDrawer(GravityCompat.START, false)
        idleUntil { "Upgrade" in shownTexts(drawer) }
        // The main screen goes through pause, stop and destroy, so it is gone before the settings
        // screens are built.
        host.pause().stop().destroy()

        // the account settings, as the settings' account row opens them
        val overview = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        // A condition that is true at once turns this into a single 50 ms advance of the main
        // looper, which lets the account list bind its rows before the click.
        idleUntil { true }
        // The list's first row is the signed-in account's row, and clicking it starts the account
        // settings, whose intent is taken from the shadow on the next line.
        overview.findViewById<RecyclerView>(MailR.id.settings_account_list)!!.getChildAt(0).performClick()
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java, shadowOf(overview).nextStartedActivity).setup().get()
        val upgrade = settings.findViewById<View>(MailR.id.account_settings_storage_view_upgrade_button)!!
        idleUntil { upgrade.isShown }
        upgrade.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(InAppPurchaseActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(InAppPurchaseActivity::class.java, intent).setup().get()
        val pages = activity.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        // Both product pages must be attached and the paid page must show its price before the
        // texts are collected.
        idleUntil { pages.childCount == 2 && "2,99 € per month" in composeTexts(pages) }
        val texts = composeTexts(pages)
        assertTrue(texts.toString(), texts.containsAll(listOf("Free mail", "Active", "Ad-free mail", "Bestseller")))
        saveScreen(activity, "iap-screen")

        clickPurchaseButton(pages)
        // One looper advance lets the purchase outcome arrive, and the assertions below then check
        // that nothing was bought.
        idleUntil { true }

        assertFalse("the screen stays on its pages", activity.isFinishing)
        assertFalse(BillingUserInventory(app).hasProduct(BillingProduct.ADFREE))
        assertTrue(AdController().shouldShowAds())
    }

    /**
     * Each of up to 400 tries advances the main looper by 50 ms and, while the condition fails,
     * also sleeps 50 ms in real time. A wait therefore gives up after about 20 s of looper time
     * plus 20 s of sleep.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** The semantics roots of the Compose views under [view]. */
    private fun composeRoots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens a semantics subtree in pre-order, with each node before its children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** The texts that the Compose views under [view] show. */
    private fun composeTexts(view: View): List<String> =
        composeRoots(view).flatMap { nodes(it) }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun clickPurchaseButton(view: View) {
        // single fails the test when no node, or more than one, carries the tag, so the click
        // cannot land on another button.
        val button = composeRoots(view).flatMap { nodes(it) }.single { it.config.getOrNull(SemanticsProperties.TestTag) == "purchaseButton" }
        // Invokes the node's click action directly instead of sending a touch event.
        button.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
