package com.meltarix.portal.android.onlinestorage.preferences.autoupload

import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import com.meltarix.portal.testsupport.TestAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 32 (media auto-backup): switching the backup on (the auto-upload settings and the login wizard step use the
 * cloud graph's AutoUploadEnabler) waits for the permission to read the media, then backs up into the account.
 */
@RunWith(RobolectricTestRunner::class)
class AutoUploadEnablerTest {

    @Test
    fun switchingOnWaitsForTheMediaPermissionThenBacksUpIntoTheAccount() {
        val mailAccount = TestAccounts.announceToModules(TestAccounts.create())
        val graph = ComponentProvider.getApplicationComponent()
        val told = mutableListOf<String>()
        val enabler = graph.autoUploadEnabler.apply { initialize(RecordingCallback(told)) }

        enabler.enableAutoUpload()

        assertEquals(listOf("permission"), told)
        assertNull(graph.onlineStorageAccountManager.autobackupAccountId)
        assertFalse(graph.autoUploadManager.isAutoUploadEnabled)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AndroidPermissions.readPermissions)
        enabler.onStoragePermissionGranted()

        assertEquals(AccountId(mailAccount.uuid), graph.onlineStorageAccountManager.autobackupAccountId)
        assertTrue(graph.autoUploadManager.isAutoUploadEnabled)
        // No media folder is chosen yet: the screen is asked to let the user pick them.
        assertEquals(listOf("permission", "enabled", "folders"), told)
    }

    private class RecordingCallback(private val told: MutableList<String>) : AutoUploadEnabler.Callback {
        override fun onStorePermissionRequired() { told += "permission" }
        override fun onAutoUploadEnabled() { told += "enabled" }
        override fun onAutoUploadDisabled() { told += "disabled" }
        override fun onAccountSelectionRequired() { told += "account" }
        override fun onFolderSelectionRequired() { told += "folders" }
    }
}
