/*
 * The first test gives the smart inbox consent at the permission service, passes the same state in
 * the intent and opens the overview. It waits until all three subtitles have text, then checks
 * titles, states, row stacking, the start of package tracking settings, and Up navigation. The
 * second test gives two consents for a fixed address before its login finishes. It then opens the
 * main screen, opens the drawer without animation and waits for the category entries. Native
 * graphics mode lets the screens be drawn for the saved images.
 */
package com.meltarix.portal.ui.smartinbox

import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.shownTexts
import com.meltarix.portal.ui.preferences.AccountSettingsActivity
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.Permissions
import org.junit.Assert.assertEquals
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
 * Smart inbox permissions, the overview as the account settings open it: each service under its title
 * with its state as the permission service has it, and a tap on a service opens its settings; Up leads to the account's
 * settings. After a new login of an address that turned them on the drawer offers the smart inbox's categories and
 * the orders.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SmartInboxSettingsOverviewActivityTest {

    companion object {
        /**
         * Used only by the second test, which signs in with this address instead of the default
         * test account.
         */
        private const val ADDRESS = "categories.drawer@web.de"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun overviewShowsEachServiceWithItsStateAndOpensIt() {
        val account = TestAccounts.signIn()
        // the smart inbox was turned on earlier (on another device); parcel tracking and ads never were
        Permissions.give(account.email, "SI_SMART_INBOX", PermissionType.SI_SMART_INBOX.localVersion)
        // Only the smart inbox is passed, as VALID; package tracking and ads are absent from the
        // list.
        val permissions = arrayListOf(PermissionData(PermissionStatus.VALID, PermissionType.SI_SMART_INBOX))

        val overview = Robolectric.buildActivity(SmartInboxSettingsOverviewActivity::class.java,
            SmartInboxSettingsOverviewActivity.getIntent(app, account.uuid, permissions)).setup().get()
        val states = listOf(R.id.smartInboxSubtitleTextView, R.id.packageTrackingSubtitleTextView, R.id.smartAdSubtitleTextView)
            .map { overview.findViewById<TextView>(it)!! }
        // The subtitles are filled asynchronously, so every check waits until none of them is
        // empty.
        idleUntil { states.all { it.text.isNotEmpty() } }
        saveScreen(overview, "smart-inbox-overview")

        assertEquals("Smart Inbox", overview.supportActionBar?.title)
        val titles = listOf(R.id.smartInboxTextView, R.id.packageTrackingTextView, R.id.smartAdTextView)
            .map { overview.findViewById<TextView>(it)!!.text.toString() }
        assertEquals(listOf("Smart Inbox", "Package tracking", "Personalized ads"), titles)
        // Package tracking and ads have no consent, so both show Deactivated.
        assertEquals(listOf("Activated", "Deactivated", "Deactivated"), states.map { it.text.toString() })
        val rows = listOf(R.id.smartInboxSettingsLayout, R.id.packageTrackingSettingsLayout, R.id.smartAdSettingsLayout)
            .map { overview.findViewById<View>(it)!! }
        // top and bottom are relative to each view's parent. Each row must begin at or below the
        // previous row's bottom.
        rows.zipWithNext { above, below -> assertTrue("rows stacked", below.top >= above.bottom) }

        // rows[1] is the package tracking row, and its click is checked through the recorded
        // activity start.
        rows[1].performClick()
        assertEquals(PackageTrackingSettingsActivity::class.java.name, shadowOf(overview).nextStartedActivity.component?.className)

        // opened first (its task's root), Up leads to the account's settings
        shadowOf(overview).clickMenuItem(android.R.id.home)
        // The Up click from the home menu item starts the account settings, with the account's
        // uuid in the "ACCOUNT_UUID" extra.
        val up = shadowOf(overview).nextStartedActivity
        assertEquals(AccountSettingsActivity::class.java.name, up.component?.className)
        assertEquals(account.uuid, up.getStringExtra("ACCOUNT_UUID"))
    }

    @Test
    fun afterANewLoginTheDrawerOffersTheCategoriesAndMyOrders() {
        // the smart inbox and parcel tracking were turned on earlier (on another device)
        Permissions.give(ADDRESS, "SI_SMART_INBOX", PermissionType.SI_SMART_INBOX.localVersion)
        Permissions.give(ADDRESS, "SI_TRACK_AND_TRACE", PermissionType.SI_TRACK_AND_TRACE.localVersion)
        // finishLogin runs only after both consents exist at the service.
        val account = TestAccounts.finishLogin(TestAccounts.signIn(ADDRESS))
        val host = openMainScreen(account)
        val drawer = host.get().findViewById<DrawerLayout>(R.id.drawer_layout)!!
        // false skips the animation, so the drawer is open at once and its texts can be waited
        // for.
        drawer.openDrawer(GravityCompat.START, false)
        idleUntil { "My orders" in shownTexts(drawer) }
        saveScreen(host.get(), "drawer")

        assertTrue(shownTexts(drawer).containsAll(listOf("My orders", "Newsletters", "Social media", "General")))
        // The main screen is run through pause, stop and destroy at the end of the test.
        host.pause().stop().destroy()
    }
}
