/*
 * Drives the mail list screen under Robolectric against a local mail server. Each test puts mails
 * on the server through Mailboxes, signs an account in and opens the main screen with openInbox,
 * then taps the list's views or calls the fragment's methods directly. It then checks the result
 * in the server's mailbox state or on screen. Reads and writes of mailbox contents are wrapped in
 * synchronized(Mailboxes). Results arrive later on other threads and the main looper, so checks
 * poll with awaitValue on blocks that give null until the wanted state appears. The opened
 * screen's controller is kept in host so that tearDown can close it after each test.
 */
package com.meltarix.portal.ui.maillist.view

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.mail.compose.ComposeActivityCompose
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxMailPriority
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxSyncState
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxMailRepresentation
import com.meltarix.portal.commands.DoAdditionalServiceCommand
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.answerNextRequest
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.refreshUntilListed
import com.meltarix.portal.testsupport.rowTexts
import com.meltarix.portal.testsupport.rowsOf
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.testsupport.shownTexts
import com.meltarix.portal.testsupport.subjectsOf
import com.meltarix.portal.testsupport.texts
import com.meltarix.portal.testsupport.workerParameters
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.contactview.ContactBadge
import com.meltarix.portal.ui.foldermanagement.FolderManagementActivity
import com.meltarix.portal.ui.maillist.moduleconnector.outbox.OutboxFolderObserver
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker
import de.web.mobile.android.mail.R
import kotlinx.coroutines.runBlocking
import localserver.Attachment
import localserver.LocalServer
import localserver.MailContent
import localserver.Mailboxes
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/**
 * A folder's mail list: the inbox opened from the main screen fetches its mails from the mail service and
 * lists them under the folder's name, as the drawer names it, with their attachments' chips side by side; pulling it
 * to refresh fetches new ones and keeps the rest; a trusted sender's row shows its logo and seal.
 * Act on mails: starring a listed mail goes through the operation queue to the mail service, and a star that the
 * service refuses leaves the favorites' counts as they were; mails selected and deleted go to the trash there; a swiped
 * mail goes to the trash, and back where the undo bar's action is taken.
 * The list's menu leads to the folder screen of its account. An outbox list that was left hears of no later change
 * to the outbox.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailListFragmentTest {

    /**
     * Controller of the screen that openInbox opened, or null when the test opened none; tearDown
     * closes whatever is held here.
     */
    private var host: ActivityController<HostActivity>? = null

    @After
    fun tearDown() {
        // Safe calls make this a no-op for tests that never opened a screen, and for tests that
        // took the controller out of host and closed it themselves.
        host?.pause()?.stop()?.destroy()
        // Runs tasks still posted to the main looper by the closing screen, so they cannot run
        // inside the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pullToRefreshListsNewMailsAndKeepsTheOldest() {
        Mailboxes.deliver("pull@web.de", subject = "Lunch")
        val list = openInbox("pull@web.de")
        // awaitValue returns null if the list stays empty, so assertEquals then fails against null
        // instead of hanging.
        assertEquals(listOf("Lunch"), awaitValue { subjectsOf(list).takeIf { it.isNotEmpty() } })
        // Delivered only after the first mail is listed, so the refresh below is what brings it
        // in.
        Mailboxes.deliver("pull@web.de", subject = "Hello Anna")

        // refreshUntilListed gives the row once the subject shows, or null, which fails here.
        assertNotNull(refreshUntilListed(list, "Hello Anna"))
        // The newer mail comes first: "Hello Anna" is delivered after "Lunch".
        assertEquals(listOf("Hello Anna", "Lunch"), subjectsOf(list))
    }

    @Test
    fun starringAMailFlagsItOnTheServer() {
        val mail = Mailboxes.deliver("star@web.de", subject = "Hello Anna")
        val row = refreshUntilListed(openInbox("star@web.de"), "Hello Anna")

        row!!.findViewById<View>(R.id.imgStarredIcon)!!.performClick()

        // The server changes the mail's flag, so the test reads it under the same lock. takeIf
        // turns false into null, so the poll keeps waiting until the flag is set.
        assertEquals(true, awaitValue { synchronized(Mailboxes) { mail.flagged }.takeIf { it } })
    }

    @Test
    fun starRefusedByTheServerLeavesTheFavoritesCountsAsTheyWere() {
        Mailboxes.deliver("star.refused@web.de", subject = "Hello Anna")
        val row = refreshUntilListed(openInbox("star.refused@web.de"), "Hello Anna")
        val folders = ComponentProvider.getApplicationComponent().folderProviderClient
        val account = ComponentProvider.getApplicationComponent().preferences.getAccountByName("star.refused@web.de")!!
        // Folder type 9 looks up the account's favorites folder in the device's store; its counts
        // are read before the tap.
        val favorites = folders.getMailFolderByType(account.id, FAVORITES)
        // Message count and unread count paired, so a single equality check covers both.
        val before = favorites.messageCount to favorites.unreadCount
        // Captures the server's current dispatcher object for the identity check after the tap.
        val standIn = LocalServer.start().dispatcher
        // Queues a 500 answer for the next PATCH to /mail/Mail, which is the request the star tap
        // should make.
        answerNextRequest("PATCH", "/mail/Mail", MockResponse().setResponseCode(500))

        row!!.findViewById<View>(R.id.imgStarredIcon)!!.performClick()

        // Waits until LocalServer.start().dispatcher is again the object captured before the
        // request was queued. Only after that is the store compared.
        assertNotNull(awaitValue { (LocalServer.start().dispatcher === standIn).takeIf { it } })
        // Rereads the favorites folder by id on each poll and yields the pair only once it equals
        // the earlier one. Counts that stay changed leave awaitValue with null and fail the
        // assertion.
        assertEquals(before, awaitValue { folders.getMailFolder(favorites.id)!!.let { it.messageCount to it.unreadCount }.takeIf { it == before } })
    }

    @Test
    fun openedInboxListsItsMailsUnderItsName() {
        Mailboxes.deliver("open@web.de", subject = "Hello Anna")
        // Added under the lock because the server reads the same mailbox.
        synchronized(Mailboxes) {
            Mailboxes.open("open@web.de").let {
                // Three attachments on one mail, so its row can show several chips side by side
                // and a count of the rest.
                it.add(it.folder("INBOX"), MailContent("Anna <anna@example.org>", listOf("open@web.de"), "Lunch", "Soup.",
                    attachments = listOf("menu.txt", "map.txt", "plan.txt").map { name -> Attachment(name, "text/plain", name.toByteArray()) }))
            }
        }
        val list = openInbox("open@web.de")
        val host = list.requireActivity() as HostActivity
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.mail_list_recycler_view)

        // Waits for exactly two subject rows; comparing as sets leaves their order out of the
        // check.
        val subjects = awaitValue { rowTexts(recycler, R.id.txtSubject).takeIf { it.size == 2 } }
        assertEquals(setOf("Hello Anna", "Lunch"), subjects?.toSet())
        // The toolbar title can be empty at first, so the poll waits for a non-empty one.
        assertEquals("Inbox", awaitValue { host.supportActionBar?.title?.toString()?.takeIf { it.isNotEmpty() } })
        // the attachments' chips side by side, as many as fit, then the count of the others
        val chips = awaitValue {
            (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<ViewGroup>(R.id.inlineAttachmentsView) }
                .firstOrNull { it != null && it.childCount > 1 && it.getChildAt(1).width > 0 }
        }
        // Finds a row's attachments view with at least two children whose second child has been
        // laid out with a width above zero.
        assertNotNull("no chips side by side", chips)
        (0 until chips!!.childCount).map { chips.getChildAt(it) }
            .zipWithNext { left, right -> assertTrue("chips stacked", left.width > 0 && right.width > 0 && right.left >= left.right) }
        // Saved only after the chips are laid out, so the image shows them side by side.
        saveScreen(host, "mail-list")
        host.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(GravityCompat.START)
        // The drawer names the folder "Inbox", matching the toolbar title checked above.
        assertNotNull(awaitValue { texts(host.window.decorView, R.id.navigationDrawerFolderNameTextView).firstOrNull { it == "Inbox" } })
    }

    @Test
    fun menusManageFoldersOpensTheFolderScreenOfTheListsAccount() {
        val list = openInbox("manage@web.de")
        val host = list.requireActivity() as HostActivity

        // Opens the toolbar's overflow menu; idling the looper lets its popup show.
        host.findViewById<Toolbar>(R.id.toolbar)!!.showOverflowMenu()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the last popup window shown by the application; its content view
        // holds the menu's list.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        saveScreen(popup, "mail-list-menu")
        val menu = listViewOf(popup)!!
        // Finds the entry by its label; first throws if no item reads "Manage folders".
        val position = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == "Manage folders" }
        // Clicks through the ListView with a view built by its adapter, as a tap on that row would
        // report it.
        menu.performItemClick(menu.adapter.getView(position, null, menu), position, menu.adapter.getItemId(position))

        // Robolectric records the started intent instead of launching it; the test builds the
        // activity from that intent next.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(FolderManagementActivity::class.java.name, opened.component?.className)
        val folders = Robolectric.buildActivity(FolderManagementActivity::class.java, opened).setup().get()
        // The folder screen built from the intent lists the inbox, showing it belongs to the
        // list's account.
        assertNotNull(awaitValue { rowTexts(folders.findViewById(R.id.folder_management_list)!!, R.id.foldername).firstOrNull { it == "Inbox" } })
    }

    @Test
    fun filtersShowOnlyUnreadMailsWithAttachmentsOrStarred() {
        // One mail per filter. "Unread" is the only unseen mail, "Attached" the only one with an
        // attachment, and "Starred" the only flagged one. So each filter should leave exactly one
        // subject.
        synchronized(Mailboxes) {
            Mailboxes.open("filter@web.de").let { box ->
                box.add(box.folder("INBOX"), MailContent("Anna <anna@example.org>", listOf("filter@web.de"), "Unread", "New."))
                box.add(box.folder("INBOX"), MailContent("Anna <anna@example.org>", listOf("filter@web.de"), "Attached", "The menu.",
                    attachments = listOf(Attachment("menu.txt", "text/plain", "Soup".toByteArray())))).seen = true
                box.add(box.folder("INBOX"), MailContent("Anna <anna@example.org>", listOf("filter@web.de"), "Starred", "Keep it.")).apply {
                    seen = true
                    flagged = true
                }
            }
        }
        val list = openInbox("filter@web.de")
        val activity = list.requireActivity() as HostActivity
        assertEquals(setOf("Unread", "Attached", "Starred"), awaitValue { subjectsOf(list).toSet().takeIf { it.size == 3 } })

        val popup = openFilter(activity)
        // Only the last four texts of the popup are compared, so texts shown above the entries do
        // not matter.
        assertEquals(listOf("Unread", "With attachments", "Starred", "Clear filters"), shownTexts(popup.contentView).takeLast(4))
        saveScreen(popup.contentView.rootView, "mail-list-filter")
        // Passes the popup already open, so chooseFilter does not open a second one.
        chooseFilter(activity, R.id.mail_list_filter_unread, popup)
        assertEquals(listOf("Unread"), awaitValue { subjectsOf(list).takeIf { it == listOf("Unread") } })
        saveScreen(activity, "mail-list-filtered")

        // Clear filters is chosen before each new filter, so each check starts from an unfiltered
        // list.
        chooseFilter(activity, R.id.mail_list_filter_clear)
        chooseFilter(activity, R.id.mail_list_filter_attachments)
        assertEquals(listOf("Attached"), awaitValue { subjectsOf(list).takeIf { it == listOf("Attached") } })

        chooseFilter(activity, R.id.mail_list_filter_clear)
        chooseFilter(activity, R.id.mail_list_filter_starred)
        assertEquals(listOf("Starred"), awaitValue { subjectsOf(list).takeIf { it == listOf("Starred") } })
    }

    /** Taps the toolbar's filter icon; the popup it opens. */
    private fun openFilter(activity: HostActivity): PopupWindow {
        // Taps the filter icon and waits until the last popup window is showing; the !! throws if
        // none appears.
        activity.findViewById<View>(R.id.mail_list_filter)!!.performClick()
        return awaitValue { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }!!
    }

    /** Taps the filter popup's entry [id] (the popup opened first, unless given) and waits until the popup has closed. */
    private fun chooseFilter(activity: HostActivity, id: Int, popup: PopupWindow = openFilter(activity)) {
        // The default popup argument is evaluated at the call, so a new popup opens only when the
        // caller passes none.
        popup.contentView.findViewById<View>(id)!!.performClick()
        // Throws through !! if the popup never closes, ending the test there.
        awaitValue { (!popup.isShowing).takeIf { it } }!!
    }

    @Test
    fun trustedSendersRowShowsItsLogoAndSeal() {
        // Sent from a shop address, whose row should show a logo and seal in place of the sender's
        // name.
        Mailboxes.deliver("trusted@web.de", from = "Shop <orders@shop.example.org>", subject = "Your order")
        val row = refreshUntilListed(openInbox("trusted@web.de"), "Your order")!!

        val logo = row.findViewById<ImageView>(R.id.trustedBrand)!!
        val seal = row.findViewById<ImageView>(R.id.trustedSeal)!!
        // Waits until both image views hold bitmaps, meaning the images have loaded.
        assertNotNull("no logo and seal", awaitValue { listOf(logo, seal).all { it.drawable is BitmapDrawable }.takeIf { it } })
        assertTrue(logo.isShown && seal.isShown)
        // The sender's name is INVISIBLE rather than GONE, so it still takes its space in the row.
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.txtFrom)!!.visibility)
        // laid out again at the screen's width (the rows were laid out at a wider one to be found)
        (row.parent as View).requestLayout()
        // Idling for a second lets the new layout settle before the screen is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        saveScreen(host!!.get(), "mail-list-trusted")
    }

    @Test
    fun trustedSenderWhoseConfigShowsAnAvatarHasItInTheRowsBadge() {
        // the trusted-dialog config, as the app's worker downloads it ("bank": avatar)
        runBlocking { DownloadTrustedDialogConfigWorker(RuntimeEnvironment.getApplication(), workerParameters()).doWork() }
        Mailboxes.deliver("avatar@web.de", from = "Bank <service@bank.example.org>", subject = "Your statement")
        val row = refreshUntilListed(openInbox("avatar@web.de"), "Your statement")!!

        // the stand-in's avatar of "bank": a disc of its own colour, where the letter badge has the contact colour
        val avatar = java.awt.Color.getHSBColor(("bank".hashCode() and 0xff) / 255f, 0.6f, 0.7f).rgb
        val badge = row.findViewById<ContactBadge>(R.id.contactBadge)!!.getFrontImage()
        // Samples the badge's front bitmap at its horizontal centre and a quarter of its height,
        // and accepts the pixel once close matches the expected colour.
        assertNotNull("no avatar in the badge", awaitValue {
            (badge.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 4) }?.takeIf { close(it, avatar) }
        })
        (row.parent as View).requestLayout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        saveScreen(host!!.get(), "mail-list-avatar")
    }

    /**
     * Compares red, green and blue (shifts 16, 8 and 0) within 2 each and ignores alpha. For
     * example, 0xFF102030 and 0xFF112131 differ by 1 per channel and pass.
     */
    private fun close(color: Int, other: Int) =
        listOf(16, 8, 0).all { shift -> Math.abs((color shr shift and 0xff) - (other shr shift and 0xff)) <= 2 }

    @Test
    fun selectedMailsDeletedGoToTheTrashOnTheServer() {
        val mails = listOf(Mailboxes.deliver("select@web.de", subject = "Hello Anna"), Mailboxes.deliver("select@web.de", subject = "Lunch"))
        val list = openInbox("select@web.de")
        // Keeps only rows with a subject view and waits for two, so rows without one are not
        // long-clicked.
        val rows = awaitValue { rowsOf(list).filter { it.findViewById<View>(R.id.txtSubject) != null }.takeIf { it.size == 2 } }!!

        // Long-clicking each row selects both mails for the action mode.
        rows.forEach { it.performLongClick() }
        shadowOf(Looper.getMainLooper()).idle()
        // Calls the action mode's handler directly with no mode and a menu item carrying the
        // delete id.
        list.onActionItemClicked(null, RoboMenuItem(R.id.delete))
        val confirmation = awaitValue { dialogOf(list) }!!
        assertEquals("Delete the selected mails?", confirmation.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming the dialog is what sends the delete; the server then holds both mails in a
        // folder of type TRASH.
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertEquals(listOf("TRASH", "TRASH"), awaitValue { synchronized(Mailboxes) { mails.map { it.folder.type } }.takeIf { it.all { type -> type == "TRASH" } } })
        // The list empties only after the server-side move, so this waits past the assertion
        // above.
        assertEquals(emptyList<String>(), awaitValue { subjectsOf(list).takeIf { it.isEmpty() } })
    }

    @Test
    fun swipedMailGoesBackWithTheUndoBarsAction() {
        val mail = Mailboxes.deliver("undo@web.de", subject = "Hello Anna")
        val list = openInbox("undo@web.de")

        swipe(list, "Hello Anna")
        val bar = awaitValue { snackbarOf(list.requireView()) }!!
        // The undo bar counts the mails removed by the swipe: one here.
        assertEquals("1 mail deleted", bar.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        // The move to the trash reaches the server before the undo is taken.
        assertEquals("TRASH", awaitValue { synchronized(Mailboxes) { mail.folder.type }.takeIf { it == "TRASH" } })
        // Taking the bar's action moves the mail back, so its folder type turns back to INBOX.
        bar.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()

        assertEquals("INBOX", awaitValue { synchronized(Mailboxes) { mail.folder.type }.takeIf { it == "INBOX" } })
    }

    @Test
    fun swipedMailStaysInTheTrashWhenTheScreenCloses() {
        val mail = Mailboxes.deliver("swipe@web.de", subject = "Hello Anna")
        val list = openInbox("swipe@web.de")

        swipe(list, "Hello Anna")
        assertEquals("TRASH", awaitValue { synchronized(Mailboxes) { mail.folder.type }.takeIf { it == "TRASH" } })
        // Takes the controller out of host so tearDown does not pause and stop it a second time.
        val screen = host!!.also { host = null }
        screen.pause().stop()
        // The sleeps around the main-looper idle give background work started by pause and stop
        // time to run before the check.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(1000)

        // Read once, not polled: by now the mail must still be in the trash after the screen has
        // closed.
        assertEquals("TRASH", synchronized(Mailboxes) { mail.folder.type })
        // Destroyed here, since host no longer holds it for tearDown.
        screen.destroy()
    }

    @Test
    fun swipeInTheTrashAsksBeforeDeletingForGoodUntilTheUserSaysDontAskAgain() {
        // Both mails go straight into the server's trash, so the list opened on folder type 3
        // shows them.
        val mails = synchronized(Mailboxes) {
            Mailboxes.open("bin@web.de").let { box ->
                listOf("Old offer", "Old news").map { box.add(box.folder("TRASH"), MailContent("Anna <anna@example.org>", listOf("bin@web.de"), it, "Gone.")) }
            }
        }
        val list = openInbox("bin@web.de", TRASH)
        // Waits for both rows before swiping, so the row for "Old offer" is there to be found.
        awaitValue { subjectsOf(list).takeIf { it.size == 2 } }

        swipe(list, "Old offer")
        val dialog = awaitValue { dialogOf(list) }!!
        val dontAskAgain = dialog.findViewById<CheckBox>(R.id.composeDontShowAgain)!!
        assertTrue(shownTexts(dialog.window!!.decorView).containsAll(listOf("Delete permanently?", "Don't ask again")))
        saveScreen(dialog.window!!.decorView, "mail-list-trash-swipe")
        // Ticking the box before confirming turns off the question for later swipes in the trash.
        dontAskAgain.isChecked = true
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deleted for good: the mail is no longer among the mailbox's mails, as opposed to having
        // moved to another folder.
        assertNotNull(awaitValue { synchronized(Mailboxes) { mails[0] !in Mailboxes.of("bin@web.de")!!.mails }.takeIf { it } })

        // the next swipe there deletes at once
        swipe(list, "Old news")
        assertNotNull(awaitValue { synchronized(Mailboxes) { mails[1] !in Mailboxes.of("bin@web.de")!!.mails }.takeIf { it } })
        // Checked right after the second swipe, whose deletion was awaited above, that no dialog
        // came up.
        assertNull(dialogOf(list))
    }

    @Test
    fun sentMailIsToldInTheList() {
        val list = openInbox("notice@web.de")
        val host = list.requireActivity() as HostActivity
        DoAdditionalServiceCommand(ComponentProvider.getApplicationComponent().preferences.getAccount(list.getCurrentAccountId())).doCommand()

        list.requireView().findViewById<View>(R.id.mail_list_compose_fab)!!.performClick()
        // Builds the compose screen from the intent that the compose button started.
        val compose = Robolectric.buildActivity(ComposeActivityCompose::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Waits until the From field shows the account's address, so the screen is filled before
        // input.
        awaitValue { compose.findViewById<TextView>(R.id.composeFromTextView)!!.text.takeIf { it.contains("notice@web.de") } }
        compose.findViewById<EditText>(R.id.composeToEditText)!!.setText("Bob <bob.notice@web.de>")
        compose.findViewById<EditText>(R.id.composeSubjectEditText)!!.setText("Lunch")
        // clickMenuItem returns true when the menu item was handled.
        assertTrue(shadowOf(compose).clickMenuItem(R.id.composeMenuSend))

        // The bar appears in the list's view, so the list itself reports the sent mail.
        val bar = awaitValue { snackbarOf(list.requireView()) }!!
        assertEquals("Mail sent", bar.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        saveScreen(host, "mail-list-sent")
    }

    @Test
    fun outboxListLeftHearsOfNoLaterOutboxChange() {
        val account = TestAccounts.signIn("outbox@web.de")
        val outbox = ComponentProvider.getApplicationComponent().outboxRepo
        // The observers' callbacks may run off the test thread, so the counters are atomic.
        val left = AtomicInteger()
        val shown = AtomicInteger()
        // Two observers on the same outbox: one is unregistered later to stand for the list that
        // was left, the other stays registered.
        val leftList = OutboxFolderObserver(outbox).apply { setMailListUpdateObserver { left.incrementAndGet() }; register() }
        val shownList = OutboxFolderObserver(outbox).apply { setMailListUpdateObserver { shown.incrementAndGet() }; register() }
        // both lists are told of the outbox as it is
        assertNotNull(awaitValue { (left.get() > 0 && shown.get() > 0).takeIf { it } })

        leftList.unregister()
        // Snapshots both counts after unregistering, so only calls after this point are compared.
        val heard = left.get()
        val before = shown.get()
        // a mail put into the outbox (off the main thread, as the compose screen's sender does)
        thread {
            outbox.saveMail(OutboxMailRepresentation(accountId = account.id, date = Date(), syncState = OutboxSyncState.PENDING,
                bodyUri = null, subject = "Lunch", sender = null, from = "outbox@web.de", previewText = "", to = "bob@web.de",
                cc = "", bcc = "", priority = OutboxMailPriority.NORMAL, dispositionNotificationRequested = false), emptyList())
        }.join()
        // The registered observer hearing the change shows it was delivered; the left one is
        // checked only after this.
        assertNotNull(awaitValue { (shown.get() > before).takeIf { it } })
        // time for the left list's call, had it kept listening
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(heard, left.get())
        shownList.unregister()
        // Removes the account's outbox mails off the main thread, so later tests start with an
        // empty outbox.
        thread { outbox.deleteMailsNotCurrentlyGettingSend(outbox.getMails(account.id).map { it.id }.toSet(), account.id) }.join()
    }

    /** Swipes the row of [subject] away, as the list's swipe handler reports it. */
    private fun swipe(list: MailListFragment, subject: String) {
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.mail_list_recycler_view)
        // Finds the row whose subject text matches; the !! throws if it never shows.
        val row = awaitValue { rowsOf(list).firstOrNull { it.findViewById<TextView>(R.id.txtSubject)?.text?.toString() == subject } }!!
        // Calls the fragment's swipe handler with the row's view holder directly, instead of
        // playing a drag gesture.
        list.onSwiped(recycler.getChildViewHolder(row))
        // Idles the main looper so the work posted by the swipe runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The first AlertDialog held by a DialogFragment among the list's child fragments, or null
     * when none is showing.
     */
    private fun dialogOf(list: MailListFragment): AlertDialog? =
        list.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstNotNullOfOrNull { it.dialog as? AlertDialog }

    /**
     * Depth-first search for the snackbar's layout under view, or null.
     */
    private fun snackbarOf(view: View): View? = when {
        view is Snackbar.SnackbarLayout -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { snackbarOf(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Depth-first search for the first ListView under view, or null.
     */
    private fun listViewOf(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listViewOf(view.getChildAt(it)) }
        else -> null
    }

    /**
     * folderType 0 opens the inbox; other types pick the folder that openMainScreen opens.
     */
    private fun openInbox(address: String, folderType: Int = 0): MailListFragment {
        val account = TestAccounts.signIn(address)
        // the folder list, as the login fetched it
        GetFoldersRestCommand(account.uuid).doCommand()
        // Keeps the controller in host for tearDown and returns the list fragment of the opened
        // screen.
        return mailListOf(openMainScreen(account, folderType).also { host = it }.get())
    }

    companion object {
        /**
         * Folder-type numbers passed to openMainScreen and getMailFolderByType.
         */
        private const val TRASH = 3
        private const val FAVORITES = 9

        /**
         * Starts the server once before any test in the class; JvmStatic makes the companion's
         * method the static one that JUnit requires.
         */
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}
