/*
 * A cloud account is created with a quota and one stored file before the account screen is opened
 * from its launch intent. The test waits until the progress bar stops being indeterminate, which
 * marks the end of loading. It then checks the bar, the total label and the toolbar's title and
 * placement, and saves the rendered screen, which native graphics mode makes real pixels.
 */
package com.meltarix.portal.android.onlinestorage.activity

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.testsupport.CloudAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Cloud account and quota: the account screen loads the user info from the account's RestFS server and
 * shows how much of the storage its files take up, and the total, under its toolbar.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountInfoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun accountScreenShowsTheStorageQuota() {
        val cloud = CloudAccounts.cloudOf(CloudAccounts.create())
        // A quota of 4096 bytes holding a 3072-byte file gives 3072 / 4096 = 75 percent, the
        // progress asserted below.
        cloud.quotaMax = 4096
        cloud.store(cloud.root, "scan.pdf", ByteArray(3072))
        val accountId = ComponentProvider.getApplicationComponent().onlineStorageAccountManager.selectedAccountId

        val activity = Robolectric.buildActivity(
            AccountInfoActivity::class.java,
            AccountInfoActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), accountId)
        ).setup().get()
        val progress = activity.findViewById<ProgressBar>(R.id.progressBar_Space)!!
        // The bar stays indeterminate until the user info has loaded, so this is the signal to
        // wait for.
        idleUntil { !progress.isIndeterminate }

        assertFalse(activity.isFinishing)
        assertEquals(75, progress.progress)
        // 4096 bytes at 1024 bytes per KB is shown as "4 KB total".
        assertEquals("4 KB total", activity.findViewById<TextView>(R.id.TextView_storage_overall_number)!!.text.toString())
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("Storage", toolbar.title.toString())
        // The toolbar must be visible, have a height, and end above the progress bar, so it does
        // not cover the quota.
        assertTrue(toolbar.isShown && toolbar.height > 0 && toolbar.bottom <= progress.top)
        saveScreen(activity, "cloud-account-info")
    }
}
