/*
 * Another app's intents are first resolved against the manifest, then the sharing activity is
 * built by name from the same intent. Robolectric only records the services an activity starts, so
 * the test pulls the recorded intents and runs the upload or download service itself. The results
 * are then checked on three sides: the server's folder, the content provider's stored list of the
 * root, and the bytes read back. The started list keeps every recorded service intent, because
 * reading them from the shadow application removes them.
 */
package com.meltarix.portal.android.onlinestorage.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.service.DownloadService
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.rowTexts
import com.meltarix.portal.testsupport.saveScreen
import java.io.File
import localserver.LocalServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
 * Share into the cloud: another app shares a picture (ACTION_SEND with one EXTRA_STREAM uri); the user keeps
 * the offered folder (the root) and taps "insert": the upload service sends it to the account's cloud, the folder then
 * lists it, and downloading it again gives the same picture. Another app's picker (ACTION_GET_CONTENT) chooses a file of
 * the cloud and reads its content.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SystemSharingActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun sharedPictureIsUploadedListedAndDownloadedAgain() {
        val mailAccount = CloudAccounts.create()
        val cloud = CloudAccounts.cloudOf(mailAccount)
        val picture = CloudAccounts.picture()
        // The picture is written to the cache directory and shared as a file URI, as another app
        // would hand it over.
        val photo = File(app.cacheDir, "beach.png").apply { writeBytes(picture) }
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        // The system offers the cloud's share target for the file (beside the mail's).
        val target = "com.meltarix.portal.android.onlinestorage.activity.SystemSharingActivity"
        // The activity must be among the manifest's matches for the share intent, not merely
        // exist.
        assertTrue(app.packageManager.queryIntentActivities(share, 0).any { it.activityInfo.name == target })

        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, share.setClassName(app, target)).setup().get()
        // Idling lets the offered folder load before "insert" is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Button>(R.id.insertButton)!!.performClick()
        idleUntil { startedService(BulkUploadService::class.java) != null }
        // The activity was only opened to receive the share: it closes once the upload is handed over.
        assertTrue(activity.isFinishing)
        val upload = startedService(BulkUploadService::class.java)!!
        // The upload service is created from the recorded intent and given one start command, with
        // flags 0 and start id 1.
        Robolectric.buildService(BulkUploadService::class.java, upload).create().startCommand(0, 1)
        // Once sent, the upload reads the new file back into the folder's stored list.
        val account = ComponentProvider.getApplicationComponent().onlineStorageAccountManager.selectedAccount!!
        val root = Contract.SystemFolder.ROOT.resourceId
        val rootList = Contract.getContainerUri(account.accountId, root)
        // Queries the root's container URI and reads every row into a Resource until the cursor
        // runs out.
        fun listed() = app.contentResolver.query(rootList, null, null, null, null)!!.use { cursor ->
            generateSequence { if (cursor.moveToNext()) Resource(cursor) else null }.toList()
        }
        idleUntil { listed().isNotEmpty() }

        // cloud.root is the server's side, so the file must have reached the server with identical
        // bytes.
        assertEquals(listOf("beach.png"), cloud.root.children.map { it.name })
        assertArrayEquals(picture, cloud.root.children.single().content)
        val listedPicture = listed().single()
        assertEquals("beach.png", listedPicture.name)

        // Returns the file the download will write to. The download itself runs only when the
        // recorded intent is handled below.
        val downloaded = DownloadService.startAsyncDownload(app, account.accountId, listedPicture, root)!!
        val download = startedService(DownloadService::class.java)!!
        // handleIntent runs the intent service's work synchronously, so the file is complete once
        // it returns.
        Robolectric.buildIntentService(DownloadService::class.java, download).create().handleIntent()
        assertArrayEquals(picture, downloaded.readBytes())
    }

    @Test
    fun anotherAppPicksACloudFileAndReadsItsContent() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        cloud.store(cloud.root, "notes.txt", "buy milk".toByteArray())
        // The openable category asks for content that can be opened as a stream, as read at the
        // end of this test.
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
        val target = "com.meltarix.portal.android.onlinestorage.activity.SystemSharingActivity"
        assertTrue(app.packageManager.queryIntentActivities(pick, 0).any { it.activityInfo.name == target })

        @Suppress("UNCHECKED_CAST")
        val picker = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, pick.setClassName(app, target)).setup().get()
        val files = picker.findViewById<RecyclerView>(android.R.id.list)!!
        // The wait ends once the list shows exactly the one stored file.
        idleUntil { rowTexts(files, R.id.file_entry_name) == listOf("notes.txt") }
        assertEquals("Select a file", picker.findViewById<TextView>(R.id.title)!!.text.toString())
        saveScreen(picker, "cloud-pick-file")

        // Tapping the file starts a download service, which must run before the picker can return
        // the file.
        files.getChildAt(0).performClick()
        idleUntil { startedService(DownloadService::class.java) != null }
        Robolectric.buildService(DownloadService::class.java, startedService(DownloadService::class.java)).create().startCommand(0, 1)
        idleUntil { picker.isFinishing }
        val result = shadowOf(picker)
        // The picker returns RESULT_OK with a data URI, which the content resolver opens to read
        // the file's text.
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("buy milk", app.contentResolver.openInputStream(result.resultIntent.data!!)!!.bufferedReader().readText())
    }

    /**
     * Keeps every service intent pulled from the shadow application, so that a later lookup still
     * finds intents taken out by an earlier call.
     */
    private val started = mutableListOf<Intent>()

    private fun startedService(service: Class<*>): Intent? {
        // generateSequence stops at the first null, so this drains every start that is pending.
        started += generateSequence { shadowOf(app).nextStartedService }
        // The earliest recorded intent for the class is returned; later starts of the same service
        // are not.
        return started.firstOrNull { it.component?.className == service.name }
    }
}
