package com.meltarix.portal.ui.foldermanagement

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.commands.mail.rest.ChangeFolderExpireDaysRestCommand
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.answerNextRequest
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.mailListOf
import com.meltarix.portal.testsupport.openMainScreen
import com.meltarix.portal.testsupport.rowTexts
import com.meltarix.portal.testsupport.rowsOf
import com.meltarix.portal.testsupport.saveScreen
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.MailContent
import localserver.Mailbox
import localserver.Mailboxes
import okhttp3.mockwebserver.MockResponse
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

/**
 * Manage folders: the folder screen, opened from a mail list's expiry row, lists the account's folders; a new
 * folder typed into its dialog is created on the account's mail service and the screen confirms it; a refusal for the
 * folder quota is told apart from other failures; renaming a folder and deleting it from its row's menu change it on
 * the mail service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FolderManagementActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }

    @Test
    fun newFolderIsCreatedOnTheServer() {
        val (mailbox, activity) = openFolderManagement("folders.new@web.de")

        createFolder(activity, " Projects ")

        idleUntil { findText(activity.window.decorView, activity.getString(R.string.created_folder)) }
        assertEquals("USER_DEFINED", synchronized(Mailboxes) { mailbox.folders.single { it.name == "Projects" }.type })
    }

    @Test
    fun folderQuotaRefusalIsShownAsSuch() {
        val activity = openFolderManagement("folders.quota@web.de").second
        answerNextRequest("POST", "/mail/Folder", MockResponse().setResponseCode(403).setHeader("X-UI-Enhanced-Status", "QUOTA_EXCEEDED"))

        createFolder(activity, "Projects")

        idleUntil { findText(activity.window.decorView, activity.getString(R.string.cannot_create_folder_quota_exceeded)) }
    }

    @Test
    fun folderScreenOpenedFromTheListsExpiryRowListsTheFolders() {
        synchronized(Mailboxes) { Mailboxes.open("folders.list@web.de").folder("INBOX").expireDays = 30 }
        Mailboxes.deliver("folders.list@web.de", subject = "Hello Anna")
        val account = TestAccounts.signIn("folders.list@web.de")
        GetFoldersRestCommand(account.uuid).doCommand()
        val list = mailListOf(openMainScreen(account).get())

        awaitValue { rowsOf(list).firstNotNullOfOrNull { it.findViewById<View>(R.id.expire_days_settings_button) } }!!.performClick()
        val intent = awaitValue {
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == FolderManagementActivity::class.java.name }
        }!!
        val activity = Robolectric.buildActivity(FolderManagementActivity::class.java, intent).setup().get()

        assertFalse(activity.isFinishing)
        val folders = activity.findViewById<RecyclerView>(R.id.folder_management_list)!!
        val names = awaitValue { rowTexts(folders, R.id.foldername).takeIf { it.contains("Inbox") && it.size >= 3 } }
        assertNotNull("no folder rows laid out", names)
        saveScreen(activity, "folder-list")
        assertTrue(findText(activity.window.decorView, "Sort folders alphabetically"))
    }

    @Test
    fun renamedAndDeletedFolderChangeOnTheServer() {
        val mailbox = Mailboxes.open("folders.edit@web.de")
        val folder = synchronized(Mailboxes) { mailbox.addFolder("Projects", null) }
        val mail = synchronized(Mailboxes) { mailbox.add(folder, MailContent("anna@example.org", listOf(mailbox.address), "Plan", "")) }
        val activity = openFolderManagement("folders.edit@web.de").second

        chooseFromRowMenu(activity, "Projects", "Rename")
        val rename = dialog(activity, "EditFolderNameFragment")
        findEditText(rename.window!!.decorView)!!.setText("Work")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { synchronized(Mailboxes) { folder.name } == "Work" }

        chooseFromRowMenu(activity, "Work", "Delete")
        val delete = dialog(activity, "dialog_delete_folder")
        assertTrue(delete.findViewById<TextView>(android.R.id.message)!!.text.toString().startsWith("The folder"))
        delete.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { synchronized(Mailboxes) { folder !in mailbox.folders } }
        assertEquals("TRASH", synchronized(Mailboxes) { mail.folder.type })
    }

    @Test
    fun changedExpiryDaysReachTheServer() {
        val folder = synchronized(Mailboxes) { Mailboxes.open("folders.expiry@web.de").addFolder("Projects", null) }
        val account = TestAccounts.signIn("folders.expiry@web.de")
        GetFoldersRestCommand(account.uuid).doCommand()
        val folderId = ComponentProvider.getApplicationComponent().folderProviderClient.getMailFolder(account.id, "Projects").id

        // what the folder screen's expiry dialog runs
        ChangeFolderExpireDaysRestCommand(30, account.id, folderId).doCommand()
        assertEquals(30, synchronized(Mailboxes) { folder.expireDays })
    }

    /** Opens the menu of the row of [folderName] and picks [title] in it, as the user taps them. */
    private fun chooseFromRowMenu(activity: FolderManagementActivity, folderName: String, title: String) {
        val folders = activity.findViewById<RecyclerView>(R.id.folder_management_list)!!
        val row = awaitValue {
            // every row, not just those that fit the small screen
            folders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY))
            folders.layout(0, 0, 1080, 10_000)
            (0 until folders.childCount).map { folders.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.foldername)?.text?.toString() == folderName }
        }!!
        row.findViewById<View>(R.id.folder_management_popup_menu)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = findListView(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        val position = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == title }
        menu.performItemClick(menu.adapter.getView(position, null, menu), position, menu.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun findListView(view: View): ListView? = when (view) {
        is ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findListView(view.getChildAt(it)) }
        else -> null
    }

    /** The folder screen of a signed-in account whose folder list the login fetched. */
    private fun openFolderManagement(address: String): Pair<Mailbox, FolderManagementActivity> {
        val account = TestAccounts.signIn(address)
        GetFoldersRestCommand(account.uuid).doCommand()

        val activity = Robolectric.buildActivity(FolderManagementActivity::class.java,
            Intent().putExtra(FolderManagementActivity.ACCOUNT_ID, account.id)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.folder_management_list)!!
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, list.visibility)
        return Mailboxes.of(address)!! to activity
    }

    /** The new-folder button, then the name typed into its dialog and OK. */
    private fun createFolder(activity: FolderManagementActivity, name: String) {
        activity.findViewById<View>(R.id.new_folder_button)!!.performClick()
        val dialog = dialog(activity, "EditFolderNameFragment")
        findEditText(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun dialog(activity: FolderManagementActivity, tag: String): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    private fun findText(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { findText(view.getChildAt(it), text) }
        else -> false
    }
}
