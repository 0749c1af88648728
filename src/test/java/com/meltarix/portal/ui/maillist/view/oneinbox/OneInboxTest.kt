/*
 * Runs One Inbox end to end on the main screen against a local server. The filter popup switches
 * the feature off and on through its boarding dialogs, then the test checks category rows, drawer
 * folding, and a feedback sheet whose input goes through WorkManager to the server's collector.
 * Each test opens a freshly logged-in account with openOneInbox, which stores the activity
 * controller so tearDown can dispose of it. The helpers return null until the UI has settled, and
 * callers poll them with awaitValue or awaitFrames. The Compose feedback sheet is driven through
 * its semantics nodes rather than through views.
 */
package com.meltarix.portal.ui.maillist.view.oneinbox

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.mail.feedbackdialog.data.FeedbackSendWorker
import com.meltarix.portal.oneinbox.spotlight.MailSpotlightOverlay
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.descendants
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.rowTexts
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.texts
import com.meltarix.portal.testsupport.workerParameters
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.maillist.view.MailListFragment
import de.web.mobile.android.mail.R
import localserver.Feedback
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import kotlin.concurrent.thread

/**
 * One Inbox, as the stand-in's context (OneInbox isActive) and config (features.oneInbox) offer it to a new account: it
 * opens in General, where the spotlight points at the filter icon; the filter's switch turns it off (the offboarding
 * dialog, then the inbox) and on (the onboarding dialog, then General with its category rows under their header); a
 * category row opens the category; the drawer folds the categories in and out. The filter's feedback entry opens the
 * feedback sheet, whose rating and text reach the feedback collector.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OneInboxTest {

    /**
     * Set by openOneInbox; stays null when a test fails before opening, and tearDown then does
     * nothing.
     */
    private var host: ActivityController<HostActivity>? = null

    @After
    fun tearDown() {
        // Takes the activity through the rest of its lifecycle, then drains the main looper so
        // work posted on destruction runs before the next test.
        host?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun switchedOnOneInboxLandsInGeneralWithItsCategories() {
        val (activity, list) = openOneInbox("oneinbox@web.de")
        // the spotlight's icon area opens the filter
        val spotlight = awaitValue { spotlightOf(list) }!!
        saveScreen(spotlight.requireDialog().window!!.decorView, "one-inbox-spotlight")
        // The click goes to the dialog's icon area, which opens the filter popup.
        spotlight.requireDialog().findViewById<View>(R.id.spotlight_icon_area)!!.performClick()
        // Taken from Robolectric's latest popup window, and only once it is showing.
        val popup = awaitValue { shownPopup() }!!

        val oneInboxSwitch = popup.contentView.findViewById<CompoundButton>(R.id.mail_list_filter_one_inbox)!!
        // One Inbox starts on for this account, so the switch must be visible and checked before
        // it is flipped.
        assertTrue(oneInboxSwitch.isShown && oneInboxSwitch.isChecked)
        oneInboxSwitch.performClick()
        // Switching off shows the offboarding dialog; its title comes back after its positive
        // button has closed it.
        assertEquals("One Inbox is off", continueBoardingDialog(list, "one-inbox-offboarding"))
        // takeIf turns any other title into null, so an old title only makes awaitValue poll
        // longer.
        assertEquals("Inbox", awaitValue { activity.supportActionBar?.title?.toString()?.takeIf { it == "Inbox" } })
        // the header goes with the inbox's first list update, which may come after the title
        assertEquals(View.GONE, awaitValue { list.requireView().findViewById<View>(R.id.mail_list_categories_header).visibility.takeIf { it == View.GONE } })

        // The filter icon reopens the popup for the second toggle.
        activity.findViewById<View>(R.id.mail_list_filter)!!.performClick()
        awaitValue { shownPopup() }!!.contentView.findViewById<View>(R.id.mail_list_filter_one_inbox)!!.performClick()
        assertEquals("One Inbox is on", continueBoardingDialog(list, "one-inbox-onboarding"))
        assertEquals("General", awaitValue { activity.supportActionBar?.title?.toString()?.takeIf { it == "General" } })
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.mail_list_recycler_view)
        // Waits for exactly three folder-name rows; only two names are checked, so the third may
        // be any category.
        val categories = awaitValue { rowTexts(recycler, R.id.mail_list_folder_name).takeIf { it.size == 3 } }!!
        // Intersecting keeps the check independent of row order and of the third row's name.
        assertEquals(setOf("Newsletters", "Social media"), categories.toSet().intersect(setOf("Newsletters", "Social media")))
        assertTrue(list.requireView().findViewById<View>(R.id.mail_list_categories_header).isShown)
        saveScreen(activity, "one-inbox-general")

        // the drawer lists the categories first; its header folds them in
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        drawer.openDrawer(GravityCompat.START)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val drawerRows = awaitValue { drawerFolders(activity).takeIf { it.containsAll(listOf("General", "Newsletters", "Inbox")) } }
        saveScreen(activity, "one-inbox-drawer")
        // drawerRows is null if the folders never showed; the assertion then prints the drawer's
        // current list as its message.
        assertNotNull(drawerFolders(activity).toString(), drawerRows)
        // Clicking the header folds the categories in, after which only Inbox of the three is
        // left.
        activity.findViewById<View>(R.id.navigationDrawerSmartInboxHeaderTextView)!!.performClick()
        assertNotNull(awaitValue { drawerFolders(activity).takeIf { "Inbox" in it && "General" !in it && "Newsletters" !in it } })
        drawer.closeDrawer(GravityCompat.START)

        // a category row opens the category
        (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.mail_list_folder_name)?.text?.toString() == "Newsletters" }.performClick()
        assertEquals("Newsletters", awaitValue { activity.supportActionBar?.title?.toString()?.takeIf { it == "Newsletters" } })
    }

    @Test
    fun feedbackFromTheFilterReachesTheCollector() {
        val (activity, _) = openOneInbox("oneinbox-feedback@web.de")
        // Only entries received after this count are read, so earlier feedback does not affect the
        // checks.
        val before = Feedback.received.size

        activity.findViewById<View>(R.id.mail_list_filter)!!.performClick()
        awaitValue { shownPopup() }!!.contentView.findViewById<View>(R.id.mail_list_filter_feedback)!!.performClick()
        // The sheet is added to the activity's fragment manager under this tag.
        val sheet = awaitValue { activity.supportFragmentManager.findFragmentByTag("feedback_dialog") as? DialogFragment }!!
        val sheetView = sheet.requireDialog().window!!.decorView
        // awaitFrames rather than awaitValue, because the Compose content needs clock time before
        // its views exist.
        awaitFrames { findView<RatingBar>(sheetView) }!!.rating = 4f
        // The first node accepting SetText is taken as the text field, and its action writes the
        // body text.
        awaitFrames { semanticsOf(sheetView).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }!!
            .config[SemanticsActions.SetText].action!!(AnnotatedString("Sorting works"))
        // Send counts only once its node has no Disabled property, so this waits until rating and
        // text have enabled it.
        val send = awaitFrames {
            semanticsOf(sheetView).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Send" } == true &&
                    node.config.getOrNull(SemanticsProperties.Disabled) == null
            }
        }!!
        saveScreen(sheetView, "one-inbox-feedback")
        // Invokes the click action on the semantics node directly.
        send.config[SemanticsActions.OnClick].action!!()

        // the sheet hands rating and text to its worker, which WorkManager runs once the device is online
        val input = awaitValue { feedbackWorkInput() }!!
        assertEquals(ListenableWorker.Result.success(), FeedbackSendWorker(RuntimeEnvironment.getApplication(), workerParameters(input)).doWork())
        // The first entry past the earlier count is the one just sent.
        val feedback = Feedback.received.drop(before).first()
        assertEquals(4, feedback.getInt("rating"))
        assertEquals("Sorting works", feedback.getString("body"))
        // The confirmation is a Snackbar searched for anywhere under the activity's decor view.
        assertEquals("Thank you for your feedback!", awaitValue {
            findView<Snackbar.SnackbarLayout>(activity.window.decorView)
                ?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        })
    }

    /**
     * A new account as the login leaves it (context, config, folders): One Inbox is on for it, so its main screen opens
     * its default folder, General.
     */
    private fun openOneInbox(address: String): Pair<HostActivity, MailListFragment> {
        val account: Account = TestAccounts.finishLogin(TestAccounts.signIn(address))
        // Storing the controller in host is what lets tearDown dispose of the activity.
        val activity = openMainScreen(account, folderType = 12).also { host = it }.get()
        return activity to mailListOf(activity)
    }

    /** The input of the feedback worker that the sheet enqueued (read off the main thread, as WorkManager reads it). */
    private fun feedbackWorkInput(): Data? {
        // The work spec queries are run on a separate thread, as the comment above says.
        val workSpecs = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).workDatabase.workSpecDao()
        var input: Data? = null
        // join() makes sure the thread has finished and its write to input is seen before
        // returning.
        thread {
            // Only unfinished work is listed, so feedback already sent is not picked up; null when
            // no feedback work is queued.
            input = workSpecs.getAllUnfinishedWork().mapNotNull { workSpecs.getWorkSpec(it) }
                .firstOrNull { it.workerClassName == FeedbackSendWorker::class.java.name }?.input
        }.join()
        return input
    }

    /**
     * The overlay is found in the parent fragment manager under its class name and counts only
     * while its dialog is showing.
     */
    private fun spotlightOf(list: MailListFragment): DialogFragment? =
        (list.parentFragmentManager.findFragmentByTag(MailSpotlightOverlay::class.java.name) as? DialogFragment)
            ?.takeIf { it.dialog?.isShowing == true }

    private fun shownPopup(): PopupWindow? =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }

    /** The boarding dialog's title; drawn to target/[name].png, then continued. */
    private fun continueBoardingDialog(list: MailListFragment, name: String): String {
        // The cast yields null until the fragment has created its AlertDialog, so awaitValue polls
        // until then.
        val dialog = awaitValue {
            (list.childFragmentManager.findFragmentByTag(OneInboxBoardingDialogFragment.TAG) as? DialogFragment)
                ?.dialog as? AlertDialog
        }!!
        saveScreen(dialog.window!!.decorView, name)
        val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // takeIf maps a dialog that is still showing to null so polling continues; the false that
        // comes back once it has closed is asserted.
        assertFalse(awaitValue { dialog.isShowing.takeIf { !it } }!!)
        return title
    }

    private fun drawerFolders(activity: HostActivity): List<String> =
        texts(activity.findViewById(R.id.folderNavigationContainerFrameLayout)!!, R.id.navigationDrawerFolderNameTextView)

    /**
     * The first view of type T in descendants order, or null.
     */
    private inline fun <reified T : View> findView(view: View): T? = descendants(view).filterIsInstance<T>().firstOrNull()

    /** The semantics nodes of the Compose content under [view] (the feedback sheet is Compose). */
    private fun semanticsOf(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** As [awaitValue], letting the clock run so that Compose draws its frames. */
    private fun <T> awaitFrames(value: () -> T?): T? {
        // Up to 100 rounds of 100 ms, so it gives up after ten simulated seconds and returns null.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Returns from awaitFrames as soon as the value is non-null.
            value()?.let { return it }
        }
        return null
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}
