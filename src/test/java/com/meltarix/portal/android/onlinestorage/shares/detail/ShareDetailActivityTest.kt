/*
 * Drives ShareDetailActivity against a fresh test-cloud account on the local server.
 * openShareDetail first loads the root listing through the account's communicator, so the resource
 * exists in the app's store. It then starts the screen through its own helper from a plain
 * activity and waits until a link is shown, by which time the server holds the share. The tests
 * read the server-side share through the cloud node: its hash for the link, its PIN after a
 * refused entry, its expiry after the date picker, and its absence after stopping is confirmed.
 */
package com.meltarix.portal.android.onlinestorage.shares.detail

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.GetResourceWithParentsCompoundOperation
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Share links: opening the share screen for a file that is not shared yet creates its share link on the
 * RestFS server and shows the public link, built from the sharing URI of the account's mobile context. A PIN that
 * is too short is refused in the PIN dialog, with no request. A folder's link has its expiry date changed in a date
 * picker and offers change notifications; stopping the share asks first.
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
        // The public link is the sharing address, then the account's service id, then the share
        // hash.
        assertEquals("https://localhost/s/${cloud.osServiceId}/${share.hash}", link.text.toString())
        // Copying is offered only once a link exists.
        assertTrue(activity.findViewById<Button>(R.id.btn_copy_link)!!.isEnabled)
        saveScreen(activity, "cloud-share-detail")
    }

    @Test
    fun tooShortPinIsRefusedInTheDialog() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val notes = cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        val activity = openShareDetail(notes.id)

        activity.findViewById<Button>(R.id.btn_edit_pin)!!.performClick()
        // Runs the pending fragment transaction, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("ModifyPasswordDialogFragment") as DialogFragment).requireDialog()
        // Two characters, below the five-character minimum that the error text names.
        dialog.findViewById<EditText>(R.id.et_pin)!!.setText("12")
        dialog.findViewById<View>(R.id.btn_pin_apply)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val field = dialog.findViewById<TextInputLayout>(R.id.edittext_pin_password_container)!!
        assertEquals("The PIN must have 5 to 15 characters.", field.error.toString())
        // The dialog stays open after the refusal.
        assertTrue(dialog.isShowing)
        // The server's share still has no PIN, so no update reached it.
        assertNull(notes.share!!.pin)
        saveScreen(dialog.window!!.decorView, "cloud-share-pin-too-short")
    }

    @Test
    fun expiryDateIsChangedThenStoppingTheShareIsConfirmed() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        val holidays = cloud.create(cloud.root, "Holidays", true)
        val activity = openShareDetail(holidays.id)
        // A folder's link offers its change notifications, as notifications are on in the settings.
        assertTrue(activity.findViewById<View>(R.id.switch_notifications)!!.run { isShown && isEnabled })
        // A new link never expires; the user picks the day it expires on.
        assertEquals("Never expires", activity.findViewById<TextView>(R.id.tv_expiration)!!.text.toString())
        activity.findViewById<Button>(R.id.btn_edit_expiration)!!.performClick()
        // The picker is the most recently shown dialog.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 7) }
        // Calendar months and DatePicker months are both zero-based, so the values pass straight
        // through.
        picker.datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both sides are formatted to the day, so the time of day stored in the expiry does not
        // affect the comparison.
        val date = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        idleUntil { activity.findViewById<TextView>(R.id.tv_expiration)!!.text.toString() == "Expires on ${date.format(day.time)}" }
        assertEquals(date.format(day.time), date.format(holidays.share!!.expirationMillis!!))
        saveScreen(activity, "cloud-share-expiry")

        // Stop sharing asks first: the link stays until the user confirms.
        activity.findViewById<Button>(R.id.btn_stop_sharing)!!.performClick()
        // Commits the dialog fragment before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val question = (activity.supportFragmentManager.findFragmentByTag("ConfirmationDialogFragment") as DialogFragment)
            .requireDialog() as AlertDialog
        assertEquals("Stop sharing?", question.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The share still exists while the question is open.
        assertNotNull(holidays.share)
        saveScreen(question.window!!.decorView, "cloud-share-stop-question")
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming stops the share and closes the screen.
        idleUntil { activity.isFinishing }
        assertNull(holidays.share)
    }

    /** The share screen of the resource [id], opened as the file list opens it once the link exists. */
    private fun openShareDetail(id: String): ShareDetailActivity {
        val graph = ComponentProvider.getApplicationComponent()
        // The account that CloudAccounts.create made is the selected one.
        val account = graph.onlineStorageAccountManager.selectedAccount!!
        // The file as the file list has stored it.
        account.smartDriveCommunicator.performOperation(GetResourceWithParentsCompoundOperation(
            Contract.SystemFolder.ROOT.resourceId, null, account.accountId, graph.context.filesDir, true
        ))
        val file = graph.resourceHelper.getResourceById(id, account.accountId)!!

        // A plain activity stands in as the file list, so the intent the helper starts can be
        // captured.
        val fileList = Robolectric.buildActivity(Activity::class.java).setup().get()
        ShareDetailActivity.startShareDetailActivity(fileList, file)
        // The captured intent carries whatever the helper put into it for the screen.
        val activity = Robolectric.buildActivity(ShareDetailActivity::class.java, shadowOf(fileList).nextStartedActivity).setup().get()
        val link = activity.findViewById<TextView>(R.id.tv_link)!!
        // A shown link means the server-side share has been created.
        idleUntil { !link.text.isNullOrEmpty() }
        return activity
    }
}
