package com.meltarix.portal.ui.maildetails

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.resourcebrowser.SmartDriveActivity
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.refreshUntilListed
import com.meltarix.portal.testsupport.rowTexts
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.android.onlinestorage.module.cloudcore.R as CloudR
import com.meltarix.portal.testsupport.shownTexts
import com.meltarix.portal.testsupport.windowViews
import com.meltarix.portal.ui.smartinbox.PermissionType
import de.web.mobile.android.mail.R
import localserver.Attachment
import localserver.Cloud
import localserver.LocalServer
import localserver.Mail
import localserver.MailContent
import localserver.Mailboxes
import localserver.Permissions
import localserver.TrackAndTrace
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Read a mail: a mail opened from the inbox's list shows its body, downloaded from the mail service, in the
 * mail view's web view. Act on mails, from the mail view: deleting moves the mail to the trash and moving
 * moves it to the folder chosen, on the mail service; its menu names each action. A mail deleted from the device takes
 * its downloaded body file with it. A mail's attachments are listed below it; a plain mail shows no invitation to
 * encrypted mails and no sender logo, a trusted sender's mail its logo and seal.
 * An attachment saved into the cloud arrives there. With the smart-inbox consent, an energy provider's mail and a
 * newsletter show their smart views. The mail's headers are read one by one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailViewActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun openedMailShowsTheBodyFromTheServer() {
        val view = openMail("read@web.de").second

        val shown = awaitValue { webViews(view.window.decorView).firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl } }
        val html = app.contentResolver.openInputStream(Uri.parse(shown))!!.bufferedReader().readText()
        assertTrue(html, html.contains("Meet at the canteen."))
    }

    @Test
    fun openedMailWithoutSenderShowsTheBody() {
        val view = openMail("read-nosender@web.de", from = "").second

        val shown = awaitValue { webViews(view.window.decorView).firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl } }
        val html = app.contentResolver.openInputStream(Uri.parse(shown))!!.bufferedReader().readText()
        assertTrue(html, html.contains("Meet at the canteen."))
    }

    @Test
    fun deletedMailGoesToTheTrashOnTheServer() {
        val (mail, view) = openMail("delete@web.de")

        shadowOf(view).clickMenuItem(R.id.delete)
        shadowOf(Looper.getMainLooper()).idle()
        // the confirmation that the settings ask for at first
        val confirmation = dialogs(view.supportFragmentManager.fragments).filterIsInstance<AlertDialog>().first()
        assertEquals("Delete this mail?", confirmation.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertEquals("TRASH", awaitValue { synchronized(Mailboxes) { mail.folder.type }.takeIf { it == "TRASH" } })
    }

    @Test
    fun mailDeletedFromTheDeviceTakesItsBodyFileWithIt() {
        val (mail, view) = openMail("delete.body@web.de")
        awaitValue { webViews(view.window.decorView).firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl } }
        val mails = ComponentProvider.getApplicationComponent().mailProviderClient
        val account = ComponentProvider.getApplicationComponent().preferences.getAccountByName("delete.body@web.de")!!
        val stored = mails.getMailFromAccount(account.id, "../../Mail/${mail.id}", null)!!
        val body = File(Uri.parse(stored.bodyUri).path!!)
        assertTrue(body.exists())

        mails.deleteMails(arrayOf(stored.id))

        assertFalse(body.exists())
    }

    @Test
    fun movedMailGoesToTheChosenFolderOnTheServer() {
        val (mail, view) = openMail("move@web.de")
        val account = ComponentProvider.getApplicationComponent().preferences.getAccountByName("move@web.de")!!

        shadowOf(view).clickMenuItem(R.id.move)
        shadowOf(Looper.getMainLooper()).idle()
        chooseFolder(view.supportFragmentManager.fragments, account, ARCHIVE)

        assertEquals("ARCHIV", awaitValue { synchronized(Mailboxes) { mail.folder.type }.takeIf { it == "ARCHIV" } })
    }

    @Test
    fun menuNamesTheActions() {
        val view = openMail("menu@web.de").second

        view.openOptionsMenu()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = windowViews().last()
        saveScreen(menu, "mail-view-menu")
        assertEquals(listOf("Reply", "Reply all", "Forward", "Mark as unread", "Move", "Mark as spam", "Print", "Delete"), shownTexts(menu))
    }

    @Test
    fun attachmentsOfAMailAreListed() {
        val view = openMail("attachments@web.de", listOf(
            Attachment("menu.txt", "text/plain", "Soup, bread".toByteArray()),
            Attachment("map.txt", "text/plain", "Second floor".toByteArray())
        )).second
        val attachments = view.findViewById<RecyclerView>(R.id.attachmentsRecyclerView)!!

        val names = awaitValue { rowTexts(attachments, R.id.fileNameTextView).takeIf { it.size == 2 } }
        assertEquals(setOf("menu.txt", "map.txt"), names?.toSet())
        assertFalse(view.findViewById<View>(R.id.pgp_invitation_text)!!.isShown)
        assertFalse(view.findViewById<View>(R.id.trusted_logo)!!.isShown)
        view.findViewById<View>(R.id.attachmentsButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        saveScreen(view, "mail-view-attachments")
    }

    @Test
    fun attachmentSavedIntoTheCloudArrivesWithItsBytes() {
        val view = openMail("savecloud@web.de").second
        val attachments = view.findViewById<RecyclerView>(R.id.attachmentsRecyclerView)!!

        // The row's "save to the cloud", then "save here" in the cloud's folder picker.
        awaitValue { (0 until attachments.childCount).firstNotNullOfOrNull { attachments.getChildAt(it).findViewById<View>(R.id.saveToCloudImageButton)?.takeIf { it.isShown } } }!!
            .performClick()
        val request = awaitValue { shadowOf(view).nextStartedActivityForResult?.intent?.takeIf { it.action == "de.web.mobile.android.mail.ACTION_UPLOAD_BY_URI" } }!!
        val picker = Robolectric.buildActivity(SmartDriveActivity::class.java, request).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<View>(CloudR.id.insert_button)!!.performClick()
        awaitValue { picker.isFinishing.takeIf { it } }

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val cloud = Cloud.of("savecloud@web.de")
        assertArrayEquals("An attached note.".toByteArray(), synchronized(Cloud) { cloud.childNamed(cloud.root, "note.txt")!!.content })
    }

    @Test
    fun headersOfAMailAreReadOneByOne() {
        val view = openMail("headers@web.de").second

        // "Show details", then the headers' button under them
        view.findViewById<View>(R.id.show_details)!!.performClick()
        view.findViewById<View>(R.id.layMailRfcHeadersButton)!!.performClick()
        // the dialog's rows: each header's name, then its value
        val rows = awaitValue { shownTexts(windowViews().last()).takeIf { "Date" in it } }!!
        saveScreen(windowViews().last(), "mail-headers")
        assertEquals(listOf("From", "To", "Subject", "Lunch", "Date"), rows.filter { it in setOf("From", "To", "Subject", "Date", "Lunch") })
    }

    @Test
    fun trustedSendersMailShowsItsLogoAndSeal() {
        val view = openMail("trusted.view@web.de", from = "Shop <orders@shop.example.org>").second

        val logo = view.findViewById<ImageView>(R.id.trusted_logo)!!
        val seal = view.findViewById<ImageView>(R.id.trusted_seal)!!
        assertNotNull("no logo and seal", awaitValue { listOf(logo, seal).all { it.drawable is BitmapDrawable }.takeIf { it } })
        assertTrue(logo.isShown && seal.isShown)
        shadowOf(Looper.getMainLooper()).idle()
        saveScreen(view, "mail-view-trusted")
    }

    @Test
    fun shoppingMailShowsItsShipmentAndTrackingHistory() {
        val view = openMail("order.view@web.de", shipment = TrackAndTrace.Shipment("DHL", "0035", "DELIVERY",
            listOf("Parcel handed over", "Parcel out for delivery"), trackingGenericUrl = "${LocalServer.BASE}/parcels/0035")).second

        val status = awaitValue { view.findViewById<TextView>(R.id.status_view_status)?.takeIf { it.isShown } }!!
        assertEquals("Parcel out for delivery", status.text.toString())
        // the info button opens the shipment's tracking history
        val history = view.findViewById<ViewGroup>(R.id.history_view)!!
        awaitValue { history.takeIf { it.isShown } ?: null.also { view.findViewById<View>(R.id.info_image_view)!!.performClick() } }
        val steps = (0 until history.childCount).mapNotNull { history.getChildAt(it).findViewById<TextView>(R.id.description_view) }
        assertEquals(listOf("Parcel handed over", "Parcel out for delivery"), steps.filter { it.isShown && it.width > 0 }.map { it.text.toString() })
        assertTrue(view.findViewById<View>(R.id.carrier_link)!!.isShown)
        shadowOf(Looper.getMainLooper()).idle()
        // the tracking view whole (on the screen it goes on below the fold)
        saveScreen(view.findViewById<View>(R.id.smart_inbox_view)!!, "mail-view-shipment")
    }

    @Test
    fun energyAndNewsletterMailsShowTheirSmartViews() {
        val address = "smart.views@web.de"
        Permissions.give(address, "SI_SMART_INBOX", PermissionType.SI_SMART_INBOX.localVersion)
        synchronized(Mailboxes) {
            Mailboxes.open(address).let {
                it.add(it.folder("INBOX"), MailContent("Power <bills@power.example.org>", listOf(address), "Your bill", "Pay."))
                it.add(it.folder("INBOX"), MailContent("Digest <digest@example.org>", listOf(address), "This week", "News.", unsubscribeTo = "leave@example.org"))
            }
        }
        val list = mailListOf(openMainScreen(TestAccounts.finishLogin(TestAccounts.signIn(address))).get())
        val headers = listOf("Your bill" to "energy", "This week" to "newsletter").map { (subject, name) ->
            refreshUntilListed(list, subject)!!.performClick()
            val intent = awaitValue { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MailViewActivity::class.java.name } }
            val view = Robolectric.buildActivity(MailViewActivity::class.java, intent).setup().visible().get()
            val header = awaitValue { view.findViewById<View>(R.id.smartInboxHeaderView)?.takeIf { it.isShown && it.height > 0 } }!!
            saveScreen(view, "mail-view-smart-view-$name")
            shownTexts(header)
        }
        assertEquals(listOf(listOf("Energy", "Compare energy offers"), listOf("Newsletters", "Unsubscribe from newsletter?")), headers)
    }

    /** A mail delivered to [address] (from [from], with [attachments]), opened from the inbox's list as the user opens it. */
    private fun openMail(
        address: String,
        attachments: List<Attachment> = listOf(Attachment("note.txt", "text/plain", "An attached note.".toByteArray())),
        from: String = "Anna Example <anna@example.org>",
        shipment: TrackAndTrace.Shipment? = null
    ): Pair<Mail, MailViewActivity> {
        val mail = synchronized(Mailboxes) {
            Mailboxes.open(address).let {
                it.add(it.folder("INBOX"), MailContent(from, listOf(address), "Lunch", "Meet at the canteen.", attachments = attachments))
            }
        }
        // the service found an order in the mail: it is a shopping mail, with the order's shipment (the address turned the
        // smart inbox and parcel tracking on)
        shipment?.let {
            TrackAndTrace.order(address, "Shop", "2 books", mail.id.toString(), it)
            Permissions.give(address, "SI_SMART_INBOX", PermissionType.SI_SMART_INBOX.localVersion)
            Permissions.give(address, "SI_TRACK_AND_TRACE", PermissionType.SI_TRACK_AND_TRACE.localVersion)
        }
        val account = TestAccounts.signIn(address)
        // the folder list (and for a shopping mail the remote config, which turns its tracking view on), as the login fetched them
        if (shipment == null) GetFoldersRestCommand(account.uuid).doCommand() else TestAccounts.finishLogin(account)
        refreshUntilListed(mailListOf(openMainScreen(account).get()), "Lunch")!!.performClick()
        val intent = awaitValue { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MailViewActivity::class.java.name } }
        return mail to Robolectric.buildActivity(MailViewActivity::class.java, intent).setup().visible().get()
    }

    /** Taps the folder of [folderType] in the folder chooser. */
    private fun chooseFolder(fragments: List<Fragment>, account: Account, folderType: Int) {
        val folderId = ComponentProvider.getApplicationComponent().folderProviderClient.getMailFolderByType(account.id, folderType).id
        val list = awaitValue { dialogs(fragments).firstNotNullOfOrNull { it.findViewById<ListView>(R.id.listView)?.takeIf { list -> list.count > 0 } } }!!
        val position = (0 until list.count).first { list.adapter.getItemId(it) == folderId }
        list.performItemClick(list, position, folderId)
    }

    private fun dialogs(fragments: List<Fragment>): List<Dialog> = fragments.flatMap { fragment ->
        listOfNotNull((fragment as? DialogFragment)?.dialog) + dialogs(fragment.childFragmentManager.fragments)
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private const val ARCHIVE = 8

        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}
