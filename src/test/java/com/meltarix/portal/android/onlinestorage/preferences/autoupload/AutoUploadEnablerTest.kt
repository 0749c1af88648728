/*
 * Drives the graph's AutoUploadEnabler against the local test cloud and media provider. The first
 * test writes each callback into a list as a short word and checks the order. Without the
 * media-read permission, switching on only asks for it and leaves the backup account and
 * auto-upload untouched. After the permission is granted and onStoragePermissionGranted is called,
 * the mail account becomes the backup account and the user is asked for folders. The other tests
 * seed camera photos, grant the permission, switch the backup on over a simulated Wi-Fi link and
 * run the BulkUploadService that the enabler started by hand. They then poll the cloud until the
 * uploads are complete.
 */
package com.meltarix.portal.android.onlinestorage.preferences.autoupload

import android.app.Application
import android.content.ContentValues
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.MediaProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.idleUntil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import localserver.Cloud
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * Media auto-backup: switching the backup on (the auto-upload settings and the login wizard step use the
 * cloud graph's AutoUploadEnabler) waits for the permission to read the media, then backs up into the account: a fresh
 * account's backup makes its backup folders in the cloud and uploads the camera's photos into them.
 */
@RunWith(RobolectricTestRunner::class)
class AutoUploadEnablerTest {

    @Test
    fun switchingOnWaitsForTheMediaPermissionThenBacksUpIntoTheAccount() {
        val mailAccount = TestAccounts.announceToModules(TestAccounts.create())
        val graph = ComponentProvider.getApplicationComponent()
        val told = mutableListOf<String>()
        // initialize has to come before enableAutoUpload, so the callbacks are recorded from the
        // first step on.
        val enabler = graph.autoUploadEnabler.apply { initialize(RecordingCallback(told)) }

        enabler.enableAutoUpload()

        assertEquals(listOf("permission"), told)
        // Nothing is switched on while the permission is missing.
        assertNull(graph.onlineStorageAccountManager.autobackupAccountId)
        assertFalse(graph.autoUploadManager.isAutoUploadEnabled)

        // The spread operator passes the permission array as varargs; the grant must precede
        // onStoragePermissionGranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AndroidPermissions.readPermissions)
        enabler.onStoragePermissionGranted()

        assertEquals(AccountId(mailAccount.uuid), graph.onlineStorageAccountManager.autobackupAccountId)
        assertTrue(graph.autoUploadManager.isAutoUploadEnabled)
        // No media folder is chosen yet: the screen is asked to let the user pick them.
        assertEquals(listOf("permission", "enabled", "folders"), told)
    }

    @Test
    fun freshAccountsBackupUploadsTheCamerasPhotos() {
        val app = RuntimeEnvironment.getApplication()
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        MediaProvider.register()
        val photos = mapOf("IMG_1.png" to CloudAccounts.picture(), "IMG_2.png" to CloudAccounts.picture(32, 32))
        photos.forEach { (name, bytes) -> MediaProvider.takePhoto(name, bytes) }
        shadowOf(app).grantPermissions(*AndroidPermissions.readPermissions)
        backUpOnWifi(app)

        // Flattens the folder tree recursively, so photos are found at any depth of the backup
        // folders.
        fun files(folder: Cloud.Node): List<Cloud.Node> = folder.children.flatMap { if (it.isContainer) files(it) else listOf(it) }
        // Uploads change the tree on other threads, so it is read under the Cloud lock. Incomplete
        // nodes are skipped, so half-done uploads never count. Bytes become lists because arrays
        // compare by identity in equals.
        fun backedUp() = synchronized(Cloud) { files(cloud.root).filter { it.complete }.associate { it.name to it.content.toList() } }
        idleUntil { backedUp().size == 2 }
        // Compares name to bytes: both photos arrived with their exact content.
        assertEquals(photos.mapValues { it.value.toList() }, backedUp())
    }

    @Test
    fun photoWithoutDateTakenIsBackedUpIntoTheMonthItWasAdded() {
        val app = RuntimeEnvironment.getApplication()
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        MediaProvider.register()
        // a picture that another app saved: the media store knows when it was added, not when it was taken
        val photo = MediaProvider.takePhoto("saved.png", CloudAccounts.picture())
        // Clears the taken date, so only the date-added column is left to choose the folder.
        app.contentResolver.update(photo, ContentValues().apply { putNull("datetaken") }, null, null)
        shadowOf(app).grantPermissions(*AndroidPermissions.readPermissions)
        backUpOnWifi(app)

        fun folderOfBackup() = synchronized(Cloud) { cloud.allNodes().firstOrNull { it.name == "saved.png" && it.complete }?.parent?.name }
        idleUntil { folderOfBackup() != null }
        // The expected folder name is the current month as a four-digit year, a dash and a
        // two-digit month.
        assertEquals(SimpleDateFormat("yyyy-MM", Locale.US).format(Date()), folderOfBackup())
    }

    /** Switches the backup on, on Wi-Fi, where it uploads photos by default, and runs the upload that it starts. */
    private fun backUpOnWifi(app: Application) {
        // The active network is set to a connected Wi-Fi link before switching on, so the upload
        // condition holds when the service starts.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )

        // A throwaway callback; the test only needs the enabler initialized before it is switched
        // on.
        ComponentProvider.getApplicationComponent().autoUploadEnabler.apply { initialize(RecordingCallback(mutableListOf())) }.enableAutoUpload()
        // Drains the started services until one targets BulkUploadService; awaitValue retries
        // until that intent is present.
        val upload = awaitValue { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == BulkUploadService::class.java.name } }!!
        // Robolectric does not run started services by itself, so the service is built with the
        // captured intent and given one start command, with flags 0 and start id 1.
        Robolectric.buildService(BulkUploadService::class.java, upload).create().startCommand(0, 1)
    }

    /**
     * Maps each callback to the short word the tests compare against.
     */
    private class RecordingCallback(private val told: MutableList<String>) : AutoUploadEnabler.Callback {
        override fun onStorePermissionRequired() { told += "permission" }
        override fun onAutoUploadEnabled() { told += "enabled" }
        override fun onAutoUploadDisabled() { told += "disabled" }
        override fun onAccountSelectionRequired() { told += "account" }
        override fun onFolderSelectionRequired() { told += "folders" }
    }
}
