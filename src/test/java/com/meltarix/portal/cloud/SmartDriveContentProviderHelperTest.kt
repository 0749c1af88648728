/*
 * Runs the mail-to-cloud bridge end to end against the local server. A stored file is resolved
 * through the content provider helper, and a deleted one fails with FILE_NOT_FOUND. The picker
 * started in select mode returns the tapped file's key, name and size, and the picker started in
 * insert mode uploads a local file into the root folder. Each test makes its own account and
 * cloud, so the files it stores are the only ones it checks.
 */
package com.meltarix.portal.cloud

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.module.cloudcore.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient.resourcebrowser.SmartDriveActivity
import com.meltarix.portal.core.restmail.SmartDriveAttachmentException
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.idleUntil
import java.io.File
import localserver.LocalServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Mail <-> cloud bridge: a cloud link in a mail is resolved by the mail side through the cloud module's
 * SmartDriveContentProvider (declared in the manifest), which asks the account's RestFS server for the file; and
 * "attach from the cloud" opens the cloud picker (SmartDriveActivity, select mode), which hands the picked file back;
 * "save to the cloud" opens it in insert mode, which uploads the attachment into the chosen folder.
 */
@RunWith(RobolectricTestRunner::class)
class SmartDriveContentProviderHelperTest {

    /**
     * Starts the local server once for the whole class, before any test's account talks to it.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun cloudLinkResolvesToTheFilesContent() {
        val account = CloudAccounts.create(announce = false)
        val cloud = CloudAccounts.cloudOf(account)
        val picture = CloudAccounts.picture()
        // The returned handle carries the id that the provider helper is asked about.
        val photo = cloud.store(cloud.root, "photo.png", picture)

        val metaInfo = SmartDriveContentProviderHelper.requestMetaInfo(app.contentResolver, account, photo.id)

        // The download URL must serve exactly the stored bytes, fetched with a plain HTTP client
        // outside the app.
        assertArrayEquals(picture, fetch(metaInfo.downloadUrl))
        assertTrue("a picture has a thumbnail", metaInfo.thumbnailUrl != null)
    }

    @Test
    fun fileGoneFromTheCloudIsReportedAsError() {
        val account = CloudAccounts.create(announce = false)
        val cloud = CloudAccounts.cloudOf(account)
        val photo = cloud.store(cloud.root, "photo.png", CloudAccounts.picture())
        // Deleting after storing leaves a real id that no longer has a file behind it.
        cloud.delete(photo)

        try {
            SmartDriveContentProviderHelper.requestMetaInfo(app.contentResolver, account, photo.id)
            // Reached only if requestMetaInfo returns instead of throwing.
            fail("no file, but a download url")
        } catch (e: SmartDriveAttachmentException) {
            assertEquals(SlimErrorType.FILE_NOT_FOUND, e.errorCode)
        }
    }

    @Test
    fun fileSelectedInTheCloudPickerIsHandedToTheMailSide() {
        val account = CloudAccounts.create(announce = false)
        val cloud = CloudAccounts.cloudOf(account)
        val offer = cloud.store(cloud.root, "offer.pdf", ByteArray(2048))
        val compose = Robolectric.buildActivity(Activity::class.java).setup().get()

        SmartDriveActivityHelper.startSmartDriveActivityInFileSelectMode(
            compose, SmartDriveCredentials(account.uuid, account.androidAccount, account.mobileContextEndpoint)
        )
        // Robolectric records the started intent and request code instead of launching the
        // activity, so the picker is built from that intent below.
        val request = shadowOf(compose).nextStartedActivityForResult
        assertEquals(SmartDriveActivityHelper.MODE_SELECT, request.requestCode)
        // Resolving through the package manager checks that the manifest routes this intent to
        // SmartDriveActivity.
        val picker = app.packageManager.resolveActivity(request.intent, 0)!!.activityInfo.name
        assertEquals(SmartDriveActivity::class.java.name, picker)
        val activity = Robolectric.buildActivity(SmartDriveActivity::class.java, request.intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)!!
        // The list fills asynchronously, so the test waits for the first item before touching
        // rows.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Robolectric does not lay out the view tree on its own. Without measure and layout no
        // view holders are bound, and position 0 would be null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // These extras are what the mail side reads from the result.
        assertEquals(offer.id, result.getStringExtra(SmartDriveActivityHelper.KEY_RESULT_RESOURCE_KEY))
        assertEquals("offer.pdf", result.getStringExtra(SmartDriveActivityHelper.KEY_RESULT_NAME))
        // A default of -1 tells a missing extra apart from a real size.
        assertEquals(2048L, result.getLongExtra(SmartDriveActivityHelper.KEY_RESULT_FILE_SIZE, -1))
    }

    @Test
    fun attachmentIsSavedIntoTheCloud() {
        val account = CloudAccounts.create(announce = false)
        val cloud = CloudAccounts.cloudOf(account)
        // Each byte is its index cast to Byte, wrapping past 127 (index 200 gives -56). A
        // truncated or reordered upload therefore would not compare equal.
        val bytes = ByteArray(1500) { it.toByte() }
        val attachment = File(app.cacheDir, "invoice.pdf").apply { writeBytes(bytes) }
        val mail = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so it is added before the helper starts
        // the picker from it. The request then shows up on the host activity's shadow.
        val mailView = Fragment().also { mail.supportFragmentManager.beginTransaction().add(it, "mail").commitNow() }

        // "Save to the cloud": the picker opens in insert mode; the user keeps the top folder and inserts.
        SmartDriveActivityHelper.startSmartDriveActivityInInsertMode(
            mailView, SmartDriveCredentials(account.uuid, account.androidAccount, account.mobileContextEndpoint),
            "invoice.pdf", 7L, Uri.fromFile(attachment).toString()
        )
        val picker = Robolectric.buildActivity(SmartDriveActivity::class.java, shadowOf(mail).nextStartedActivityForResult.intent)
            .setup().get()
        // Lets the picker's pending main-thread work run before the insert button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<Button>(R.id.insert_button)!!.performClick()
        // The upload completes asynchronously, and the picker finishes only after it.
        idleUntil { picker.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The file must appear in the root folder under its original name with identical content.
        assertArrayEquals(bytes, cloud.childNamed(cloud.root, "invoice.pdf")!!.content)
    }

    /**
     * use closes the response after the body is read, and the body is assumed present.
     */
    private fun fetch(url: String): ByteArray =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }
}
