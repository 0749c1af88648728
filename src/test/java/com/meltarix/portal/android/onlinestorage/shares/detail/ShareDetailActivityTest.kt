package com.meltarix.portal.android.onlinestorage.shares.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Job 30 (share links): opening the share screen for a file that is not shared yet creates its share link on the
 * RestFS server and shows the public link, built from the sharing URI of the account's mobile context. A PIN that
 * is too short is refused in the PIN dialog, with no request.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareDetailActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun newShareLinkIsCreatedAndShown() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val notes = cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        val activity = openShareDetail(notes.id)
        val link = activity.findViewById<TextView>(R.id.tv_link)!!

        // The server holds the file's new share link, and the screen shows its public address.
        val share = notes.share!!
        assertEquals("https://localhost/s/${cloud.osServiceId}/${share.hash}", link.text.toString())
        assertTrue(activity.findViewById<Button>(R.id.btn_copy_link)!!.isEnabled)
        saveScreen(activity, "cloud-share-detail")
    }

    @Test
    fun tooShortPinIsRefusedInTheDialog() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val notes = cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        val activity = openShareDetail(notes.id)

        activity.findViewById<Button>(R.id.btn_edit_pin)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("ModifyPasswordDialogFragment") as DialogFragment).requireDialog()
        dialog.findViewById<EditText>(R.id.et_pin)!!.setText("12")
        dialog.findViewById<View>(R.id.btn_pin_apply)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val field = dialog.findViewById<TextInputLayout>(R.id.edittext_pin_password_container)!!
        assertEquals("The PIN must have 5 to 15 characters.", field.error.toString())
        assertTrue(dialog.isShowing)
        assertNull(notes.share!!.pin)
        saveScreen(dialog.window!!.decorView, "cloud-share-pin-too-short")
    }

    /** The share screen of the file [id], opened as the file list opens it once the link exists. */
    private fun openShareDetail(id: String): ShareDetailActivity {
        val graph = ComponentProvider.getApplicationComponent()
        val account = graph.onlineStorageAccountManager.selectedAccount!!
        // The file as the file list has stored it.
        account.smartDriveCommunicator.performOperation(GetResourceWithParentsCompoundOperation(
            Contract.SystemFolder.ROOT.resourceId, null, account.accountId, graph.context.filesDir, true
        ))
        val file = graph.resourceHelper.getResourceById(id, account.accountId)!!

        val fileList = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShareDetailActivity.startShareDetailActivity(fileList, file)
        val activity = Robolectric.buildActivity(ShareDetailActivity::class.java, shadowOf(fileList).nextStartedActivity).setup().get()
        val link = activity.findViewById<TextView>(R.id.tv_link)!!
        idleUntil { !link.text.isNullOrEmpty() }
        return activity
    }
}
