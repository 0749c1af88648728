package com.meltarix.portal.ui.foldermanagement

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.awaitRequest
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.TestAccounts
import de.web.mobile.android.mail.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue

/**
 * Job 9 (manage folders): the folder screen lists the account's folders; a new folder typed into its dialog is
 * created on the account's mail server (POST Folder with the name) and the screen confirms it; a refusal for the
 * folder quota is told apart from other failures.
 */
@RunWith(RobolectricTestRunner::class)
class FolderManagementActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun trustLocalhost() = LocalhostServer.trustLocalhost()
    }

    private val server = MockWebServer()
    private val created = LinkedBlockingQueue<RecordedRequest>()

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun newFolderIsCreatedOnTheServer() {
        val activity = openFolderManagement(MockResponse().setResponseCode(201))

        createFolder(activity, " Projects ")

        val request = awaitRequest(created)
        assertNotNull("no folder was created on the server", request)
        assertEquals("Bearer ${MailRestServer.ACCESS_TOKEN}", request!!.getHeader("Authorization"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals("Projects", body.getString("folderName"))
        assertEquals("USER_DEFINED", body.getString("folderType"))
        idleUntil { findText(activity.window.decorView, activity.getString(R.string.created_folder)) }
    }

    @Test
    fun folderQuotaRefusalIsShownAsSuch() {
        val activity = openFolderManagement(
            MockResponse().setResponseCode(403).setHeader("X-UI-Enhanced-Status", "QUOTA_EXCEEDED")
        )

        createFolder(activity, "Projects")

        assertNotNull("no folder was asked for", awaitRequest(created))
        idleUntil { findText(activity.window.decorView, activity.getString(R.string.cannot_create_folder_quota_exceeded)) }
    }

    /** The folder screen of an account whose inbox is stored; the mail server answers a new folder with [answer]. */
    private fun openFolderManagement(answer: MockResponse): FolderManagementActivity {
        LocalhostServer.start(server) { request ->
            if (request.method == "POST" && request.path == "/mail/Folder") {
                created.add(request)
                answer
            } else {
                MailRestServer.answer(request) ?: MockResponse().setResponseCode(404)
            }
        }
        val account = TestAccounts.create()
        MailRestServer.grantAccessTokens(account)
        ComponentProvider.getApplicationComponent().folderProviderClient.addFolder(MailRestServer.INBOX_UID, account.id,
            "Inbox", "INBOX", 0L, 0, 0L, 0, true, -1L, 0L, 0, "INBOX", 0, false)

        val activity = Robolectric.buildActivity(FolderManagementActivity::class.java,
            Intent().putExtra(FolderManagementActivity.ACCOUNT_ID, account.id)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.folder_management_list)!!
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, list.visibility)
        return activity
    }

    /** The new-folder button, then the name typed into its dialog and OK. */
    private fun createFolder(activity: FolderManagementActivity, name: String) {
        activity.findViewById<View>(R.id.new_folder_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("EditFolderNameFragment") as DialogFragment)
            .dialog as AlertDialog
        findEditText(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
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
