package com.meltarix.portal.ui.foldermanagement

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.answerNextRequest
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.idleUntil
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.Mailbox
import localserver.Mailboxes
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/**
 * Job 9 (manage folders): the folder screen lists the account's folders; a new folder typed into its dialog is
 * created on the account's mail service and the screen confirms it; a refusal for the folder quota is told apart from
 * other failures; a folder renamed and then deleted from its menu changes on the mail service.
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
    fun renamedAndDeletedFolderChangeOnTheServer() {
        val folder = synchronized(Mailboxes) { Mailboxes.open("folders.edit@web.de").addFolder("Projects", null) }
        val activity = openFolderManagement("folders.edit@web.de").second

        folderMenu(activity, "Projects", R.id.folder_management_rename)
        val rename = dialog(activity, "EditFolderNameFragment")
        findEditText(rename.window!!.decorView)!!.setText("Work")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("Work", awaitValue { synchronized(Mailboxes) { folder.name }.takeIf { it == "Work" } })

        folderMenu(activity, "Work", R.id.folder_management_delete)
        dialog(activity, "dialog_delete_folder").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val mailbox = Mailboxes.of("folders.edit@web.de")!!
        assertEquals(true, awaitValue { synchronized(Mailboxes) { folder !in mailbox.folders }.takeIf { it } })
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

    /** The menu of the folder row named [name], and its item [item]. */
    private fun folderMenu(activity: FolderManagementActivity, name: String, item: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.folder_management_list)!!
        val row = awaitValue {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 10_000)
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.foldername)?.text?.toString() == name }
        }!!
        row.findViewById<View>(R.id.folder_management_popup_menu)!!.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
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
