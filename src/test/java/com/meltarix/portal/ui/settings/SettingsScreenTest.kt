/*
 * Opens the settings screens in Robolectric against the local server and checks their content and
 * layout. openSettings creates the test account unless told not to, builds the settings activity
 * and drains the main looper. Deeper screens are reached by clicking a row, then building the
 * activity from the next started intent recorded by the shadow. Vertical positions are compared as
 * window coordinates. Preference lists are laid out 10,000 px tall, so their rows exist as
 * children before they are read.
 */
package com.meltarix.portal.ui.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.shownTexts
import com.meltarix.portal.ui.preferences.AboutActivity
import com.meltarix.portal.ui.preferences.AccountSettingsActivity
import com.meltarix.portal.ui.preferences.DebugSettingsFragment
import com.meltarix.portal.ui.preferences.ImprintActivity
import com.meltarix.portal.ui.smartinbox.PermissionType
import com.meltarix.portal.util.logging.FileLogTree
import de.web.mobile.android.mail.R
import java.io.File
import java.util.logging.Logger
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import timber.log.Timber

/**
 * Settings, as the drawer opens them: the overview lists the account below the toolbar and its rows
 * one under the other, each with its text; an account's settings show its check interval; "About the app" leads to the
 * imprint, which loads its page; the debug log that its debug settings switch on names a warning and an error by their
 * levels. After a new login the account's settings offer its services: letter notices and the
 * smart inbox.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun overviewShowsTheAccountAndTheRowsWithTheirTexts() {
        val settings = openSettings()
        saveScreen(settings, "settings")

        val accounts = settings.findViewById<RecyclerView>(R.id.settings_account_list)!!
        assertEquals(1, accounts.childCount)
        val account = accounts.getChildAt(0)
        assertEquals(TestAccounts.EMAIL, account.findViewById<TextView>(R.id.settings_account_email)!!.text.toString())
        val toolbar = settings.findViewById<View>(R.id.toolbar)!!
        // The account's top must be at or below the toolbar's bottom edge: with a toolbar at 0
        // that is 56 px high, the account must start at 56 or lower.
        assertTrue("the toolbar hides the account", top(account) >= top(toolbar) + toolbar.height)

        // The order of this list is the top-to-bottom order that the zipWithNext check below
        // demands, with the account row first.
        val rows = listOf(R.id.settings_add_account, R.id.settings_general_settings, R.id.settings_help_and_feedback,
            R.id.settings_about_the_app).map { settings.findViewById<TextView>(it)!! }
        assertEquals(listOf("Add account", "General settings", "Help and feedback", "About the app"), rows.map { it.text.toString() })
        (listOf(account) + rows).zipWithNext { above, below ->
            assertTrue("rows stacked", top(below) >= top(above) + above.height)
        }
    }

    /**
     * The h800dp qualifier gives this test alone an 800dp tall screen.
     */
    @Test
    @Config(qualifiers = "h800dp")
    fun accountSettingsShowTheCheckInterval() {
        val settings = openSettings()
        settings.findViewById<RecyclerView>(R.id.settings_account_list)!!.getChildAt(0).performClick()
        val account = Robolectric.buildActivity(AccountSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        saveScreen(account, "account-settings")

        val texts = shownTexts(account.window.decorView)
        // The interval is the text shown right after its label. If the label is missing, indexOf
        // gives -1 and texts[0] is compared, so the assertion fails rather than throwing.
        assertEquals("30 minutes", texts[texts.indexOf("Check for new mail") + 1])
    }

    @Test
    fun aboutTheAppOpensTheImprint() {
        val about = openAbout()
        saveScreen(about, "about")

        // getValue throws when no row has that title, which also fails the test.
        rowsByTitle(about).getValue("Imprint").performClick()

        val next = shadowOf(about).nextStartedActivity
        assertEquals(ImprintActivity::class.java.name, next.component?.className)
        val imprint = Robolectric.buildActivity(ImprintActivity::class.java, next).setup().get()
        saveScreen(imprint, "imprint")
        assertEquals(app.getString(R.string.impressum_url_localized),
            shadowOf(imprint.findViewById<WebView>(R.id.impressum_webview)!!).lastLoadedUrl)
        assertEquals("Imprint", imprint.supportActionBar?.title)
    }

    @Test
    fun debugSettingsRevealedByTappingTheVersionOpenFromTheirRow() {
        val about = openAbout()

        // the eleventh tap on the version reveals them
        repeat(11) { rowsByTitle(about).getValue("Version").performClick() }
        // The "Debug settings" row only exists after the taps; rowsByTitle lays the list out
        // again, so the new row is found.
        rowsByTitle(about).getValue("Debug settings").performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(about.supportFragmentManager.findFragmentById(R.id.fragment_container) is DebugSettingsFragment)
        // Exactly these two titled rows may be shown; a row without a title would add a null key
        // and fail the check.
        assertEquals(setOf("extended feedback mail", "debug logging"), rowsByTitle(about).keys)
        saveScreen(about, "debug-settings")
    }

    @Test
    fun debugLogNamesWarningsAndErrorsByTheirLevels() {
        // the file log that the app plants at its next start once debug logging is on
        val folder = File(app.cacheDir, "logs").apply { mkdirs() }
        // The log file is written into the cache folder's logs directory created above, and read
        // back by name below.
        val tree = FileLogTree(folder.absolutePath)
        Timber.plant(tree)
        // The tree is uprooted in finally, so a failing log call still leaves no file tree planted
        // for later tests.
        try {
            Timber.tag("Sync").w("slow answer")
            Timber.tag("Sync").e("no answer")
        } finally {
            Timber.uproot(tree)
            // Closes the java.util.logging logger's handlers, which flushes what they buffered
            // before the file is read, and removes them so later tests start without them.
            Logger.getLogger("App").run { handlers.forEach { it.close(); removeHandler(it) } }
        }

        val lines = File(folder, FileLogTree.DEBUG_LOG_FILE_NAME).readLines()
        // A warning is expected with the level WARNING and an error with SEVERE, each followed by
        // "tag/message"; the whole log is the failure message.
        assertTrue(lines.toString(), lines.any { it.endsWith(" WARNING Sync/slow answer") })
        assertTrue(lines.toString(), lines.any { it.endsWith(" SEVERE Sync/no answer") })
    }

    /** "About the app", as the settings open it. */
    private fun openAbout(): AboutActivity {
        val settings = openSettings()
        settings.findViewById<View>(R.id.settings_about_the_app)!!.performClick()
        return Robolectric.buildActivity(AboutActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    }

    /** The rows of the shown preference list by their titles, every row, not only those that fit the small screen. */
    private fun rowsByTitle(activity: AboutActivity): Map<String?, View> {
        // Drains the main looper first, so pending fragment changes and list updates are applied
        // before reading.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
        // An exact 1080 × 10,000 px measure and layout lets the list bind every row that fits in
        // 10,000 px as a child, not only those the default screen shows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10_000)
        // Rows without a title view map under null; with duplicate titles the last row wins.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(android.R.id.title)?.text?.toString() }
    }

    @Test
    fun afterANewLoginTheAccountSettingsOfferLetterNoticesAndSmartInbox() {
        TestAccounts.finishLogin(TestAccounts.signIn())
        // the user turned the smart inbox on (in the drawer's wizard, or on another device)
        Permissions.give(TestAccounts.EMAIL, "SI_SMART_INBOX", PermissionType.SI_SMART_INBOX.localVersion)
        // create = false skips TestAccounts.create, since the account was signed in and its login
        // finished above.
        val settings = openSettings(create = false)
        settings.findViewById<RecyclerView>(R.id.settings_account_list)!!.getChildAt(0).performClick()
        val accountSettings = Robolectric.buildActivity(AccountSettingsActivity::class.java, shadowOf(settings).nextStartedActivity)
            .setup().get()
        // every row, not only those that fit Robolectric's small screen (below the storage's upgrade)
        val list = accountSettings.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)!!
        // Measure and layout are repeated on every poll, so rows bound since the last poll become
        // children before the texts are checked.
        idleUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 10_000)
            "Smart Inbox" in shownTexts(list)
        }
        saveScreen(accountSettings, "account-settings")
        // containsAll ignores order and other texts, so other rows may sit between these.
        assertTrue(shownTexts(list).containsAll(listOf("Services", "Smart Inbox", "On", "Letter notice")))
    }

    private fun openSettings(create: Boolean = true): SettingsActivity {
        // With create left at true, every call adds the test account before the screen opens.
        if (create) TestAccounts.create()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return settings
    }

    /**
     * Index 1 of getLocationInWindow's result is the y in window coordinates, so views under
     * different parents can be compared.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
}
