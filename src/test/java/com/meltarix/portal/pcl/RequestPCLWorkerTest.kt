package com.meltarix.portal.pcl

import androidx.work.ListenableWorker
import com.meltarix.android.pcl.persistance.PclDatabaseProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.workerParameters
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.Promotions
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 26 (promo banners): the periodic PCL worker fetches the promotion messages from the configuration service and
 * stores the live ones in the device's language, to be shown; drafts stay out.
 */
@RunWith(RobolectricTestRunner::class)
class RequestPCLWorkerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun liveMessagesAreStoredInTheDevicesLanguage() {
        TestAccounts.signIn()
        val asked = Promotions.contexts.size

        assertEquals(ListenableWorker.Result.success(), runBlocking { RequestPCLWorker(app, workerParameters()).doWork() })

        assertEquals(asked + 1, Promotions.contexts.size)
        val stored = PclDatabaseProvider.getInstance().getPclDatabase(app, MailPclConfiguration.PCL_DB_NAME).getAllMessages()
            .filter { it.id?.startsWith("local_") == false }
        assertEquals(listOf("cloud-photos-2026"), stored.map { it.id })
        assertEquals("Your photos, safe in the cloud", stored.single().headline)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServers() {
            LocalServer.start()
        }
    }
}
