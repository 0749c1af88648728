package com.meltarix.portal.ui.foldermanagement

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.commands.mail.rest.ChangeFolderExpireDaysRestCommand
import com.meltarix.portal.commands.mail.rest.DeleteFolderRestCommand
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.commands.mail.rest.RenameFolderRestCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.answerNextRequest
import com.meltarix.portal.testsupport.idleUntil
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.Mailbox
import localserver.Mailboxes
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 9 (manage folders): the folder screen lists the account's folders; a new folder typed into its dialog is
 * created on the account's mail service and the screen confirms it; a refusal for the folder quota is told apart from
 * other failures; renaming a folder, its expiry days and deleting it change it on the mail service.
 */
@RunWith(RobolectricTestRunner::class)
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
    fun renamedExpiringAndDeletedFolderChangeOnTheServer() {
        val folder = synchronized(Mailboxes) { Mailboxes.open("folders.edit@web.de").addFolder("Projects", null) }
        val account = TestAccounts.signIn("folders.edit@web.de")
        GetFoldersRestCommand(account.uuid).doCommand()
        val folderId = ComponentProvider.getApplicationComponent().folderProviderClient.getMailFolder(account.id, "Projects").id

        // what the folder screen's rename, expiry and delete dialogs run
        RenameFolderRestCommand("Work", account.id, folderId).doCommand()
        ChangeFolderExpireDaysRestCommand(30, account.id, folderId).doCommand()
        assertEquals("Work" to 30, synchronized(Mailboxes) { folder.name to folder.expireDays })
        DeleteFolderRestCommand(account.id, folderId).doCommand()
        assertTrue(synchronized(Mailboxes) { folder !in Mailboxes.of(account.email)!!.folders })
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
