/*
 * Two Robolectric tests drive the smart inbox wizard from both of its entry points against
 * LocalServer, which records the permission answers. Each test signs in its own account and opens
 * the screen that offers the wizard. It then builds the wizard from the intent that screen
 * started, taps activate, and checks the answer the server stored. Fresh screens opened afterwards
 * must read that answer back. The private helpers take started intents from Robolectric's shadow
 * activity and poll the main looper until the wanted state appears.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.shownTexts
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.preferences.AccountSettingsActivity
import com.meltarix.portal.ui.settings.SettingsActivity
import com.meltarix.portal.ui.smartinbox.PermissionType
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsOverviewActivity
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.Permissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The smart inbox as a new user meets it: the wizard offered at the app's start, its answer given at the permission
 * service and read back by the account's settings; the drawer's teaser opening the wizard, whose answer the drawer
 * then reads back, offering the categories in its place.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One server for all tests of the class. Each test signs in its own address, so the
            // accounts' permissions stay apart.
            LocalServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The intent a launcher starts the app with, so the host starts as it does at an app start.
     */
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Test
    @Config(qualifiers = "h800dp")
    fun aNewAccountIsOfferedTheWizardAtTheStartAndItsAnswerComesBack() {
        // finishLogin runs the config and folder fetches of a real login before the host is
        // started.
        val account = TestAccounts.finishLogin(TestAccounts.signIn("start.wizard@web.de"))
        // setup takes the host through create, start and resume; work it posts runs when the main
        // looper is idled.
        val host = Robolectric.buildActivity(HostActivity::class.java, launcher).setup()
        // The wizard must come with the app-start campaign.
        val wizard = openWizard(host.get(), "onboarding_appstart")
        saveScreen(wizard, "smart-inbox-wizard")
        assertEquals("Smart Inbox", wizard.title)
        assertEquals("Newsletters, social networks and orders each get a folder of their own.",
            wizard.findViewById<TextView>(R.id.onboarding_permission_headline)!!.text.toString())

        activate(wizard, account.email)
        // The server must store the permission with the version the app keeps as PermissionType's
        // local version.
        assertEquals(PermissionType.SI_SMART_INBOX.localVersion, Permissions.of(account.email, "SI_SMART_INBOX")?.version)
        // Destroying the first host lets the second start from scratch and read the answer back.
        host.pause().stop().destroy()

        // the next start reads the answer back and offers the wizard no more
        val again = Robolectric.buildActivity(HostActivity::class.java, launcher).setup()
        // Polls for about 3 seconds, as 30 rounds of idling the main looper and sleeping 100 ms,
        // so work coming back from other threads has time to start the wizard.
        assertFalse("the wizard was offered again", (1..30).any {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            // startedWizard consumes the started intents, so each round sees only what was started
            // since the round before.
            startedWizard(again.get()) != null
        })
        again.pause().stop().destroy()

        // the account's settings, as the settings open them: the Smart Inbox row on, activated in its overview
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        // The account rows are filled in later, so the click waits until the first row exists.
        idleUntil { settings.findViewById<RecyclerView>(R.id.settings_account_list)!!.childCount > 0 }
        // The first row is the account signed in above, the only one in this test.
        settings.findViewById<RecyclerView>(R.id.settings_account_list)!!.getChildAt(0).performClick()
        // The intent the click started opens the account's settings as the app would.
        val accountSettings = Robolectric.buildActivity(AccountSettingsActivity::class.java, shadowOf(settings).nextStartedActivity)
            .setup().get()
        // The account settings are a preference screen, whose list has the preference library's
        // recycler id.
        val list = accountSettings.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
        // A row matches only if its shown texts are exactly the title and the summary "On".
        val row = awaitValue { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { shownTexts(it) == listOf("Smart Inbox", "On") } }
        saveScreen(accountSettings, "account-settings-smart-inbox")
        assertNotNull("no Smart Inbox row that is on", row)
        row!!.performClick()
        val overview = Robolectric.buildActivity(SmartInboxSettingsOverviewActivity::class.java,
            shadowOf(accountSettings).nextStartedActivity).setup().get()
        // The subtitles of smart inbox, parcel tracking and smart ads. Only the first page was
        // answered, so only it reads Activated.
        val states = listOf(R.id.smartInboxSubtitleTextView, R.id.packageTrackingSubtitleTextView, R.id.smartAdSubtitleTextView)
            .map { overview.findViewById<TextView>(it)!! }
        // The subtitles fill in later, so the check waits until all three have text.
        idleUntil { states.all { it.text.isNotEmpty() } }
        saveScreen(overview, "smart-inbox-overview-answered")
        assertEquals(listOf("Activated", "Deactivated", "Deactivated"), states.map { it.text.toString() })
    }

    @Test
    fun theDrawersTeaserOpensTheWizardWhoseAnswerTheDrawerReadsBack() {
        val account = TestAccounts.finishLogin(TestAccounts.signIn("drawer.wizard@web.de"))
        // the teaser is the classic drawer's: One Inbox's drawer never shows it (its view model never sets it)
        account.setOneInboxChosen(false)
        // Saved so that the main screen opened next reads the classic drawer setting.
        account.save(ComponentProvider.getApplicationComponent().preferences)
        val host = openMainScreen(account)
        val drawer = host.get().findViewById<DrawerLayout>(R.id.drawer_layout)!!
        // Opened without animation, so the drawer's content is laid out without time having to
        // pass.
        drawer.openDrawer(GravityCompat.START, false)
        val teaser = drawer.findViewById<TextView>(R.id.smartInboxTeaserTextView)!!
        idleUntil { teaser.isShown }
        saveScreen(host.get(), "drawer-teaser")
        assertEquals("Sort your mails automatically with Smart Inbox", teaser.text.toString())
        // Before the answer, the drawer shows no categories.
        assertFalse("Newsletters" in shownTexts(drawer))

        teaser.performClick()
        // Tapping the teaser must start the wizard with the drawer's campaign.
        activate(openWizard(host.get(), "onboarding_navdrawer"), account.email)
        host.pause().stop().destroy()

        // the drawer opened again reads the answer back: the categories in the teaser's place
        val again = openMainScreen(account)
        val drawerAgain = again.get().findViewById<DrawerLayout>(R.id.drawer_layout)!!
        drawerAgain.openDrawer(GravityCompat.START, false)
        // Waits until the categories show up, since the drawer reads the answer back only later.
        idleUntil { "Newsletters" in shownTexts(drawerAgain) }
        // The teaser's view stays in the layout but is no longer shown.
        assertFalse(drawerAgain.findViewById<View>(R.id.smartInboxTeaserTextView)!!.isShown)
        again.pause().stop().destroy()
    }

    /** The wizard's intent, if [from] has started it since last asked. */
    private fun startedWizard(from: Activity): Intent? =
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == OnboardingActivity::class.java.name }

    /** The wizard that [from] started, in [campaign], opened on its first page. */
    private fun openWizard(from: Activity, campaign: String): OnboardingActivity {
        // awaitValue polls startedWizard until it gives an intent. Intents of other activities
        // started on the way are consumed too.
        val intent = awaitValue { startedWizard(from) }
        assertNotNull("no wizard was opened", intent)
        // The campaign extra tells the app-start entry point from the drawer's.
        assertEquals(campaign, intent!!.getStringExtra("info.layer.pcl.campaign"))
        // visible() attaches the wizard's window; without it, its views never count as shown and
        // the wait below couldn't end.
        val wizard = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().visible().get()
        // A matching title together with a shown view pager means the first page is up.
        idleUntil { wizard.title == "Smart Inbox" && wizard.findViewById<View>(R.id.onboarding_viewpager)!!.isShown }
        return wizard
    }

    /** Activates the wizard's Smart Inbox page; the wizard goes on to parcel tracking once the answer is given. */
    private fun activate(wizard: OnboardingActivity, email: String) {
        // the button that the activate button holds (its spinner stands in for it while the answer is sent)
        wizard.findViewById<ViewGroup>(R.id.onboarding_activate_button)!!.getChildAt(0).performClick()
        // The title changing to parcel tracking shows that the wizard went on, which it does once
        // the answer is given.
        idleUntil { wizard.title == "Package tracking" }
        // The server must then hold the smart inbox permission as valid.
        assertEquals("valid", Permissions.of(email, "SI_SMART_INBOX")?.status)
    }
}
