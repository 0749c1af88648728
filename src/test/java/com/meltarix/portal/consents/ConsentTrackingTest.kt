package com.meltarix.portal.consents

import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.workerParameters
import com.meltarix.portal.worker.TracoUpdateWorker
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.Traco
import localserver.Tracking
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 23 (consent and tracking): a tracking pixel carries the account's brand only once the consent
 * service ("Traco") reports the user's consent to it (TracoUpdateWorker fetches and stores it).
 */
@RunWith(RobolectricTestRunner::class)
class ConsentTrackingTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            LocalServer.start()
        }

        private val SECTION = TrackerSection("event.consent.check")
    }

    /** The pixel of [SECTION] that the tracking server gets once the app tracks it. */
    private fun sendPixel(accountId: Long): HttpUrl {
        val before = Tracking.pixels.size
        ComponentProvider.getApplicationComponent().tracker.callTracker(accountId, SECTION)
        return awaitValue {
            Tracking.pixels.drop(before).firstOrNull { it.queryParameter("section") == SECTION.getBrainPixelSection() }
        } ?: error("no pixel sent")
    }

    @Test
    fun pixelsCarryTheAccountOnlyWithConsent() {
        val account = TestAccounts.signIn()

        assertNull("no consent yet", sendPixel(account.id).queryParameter("brand"))

        // the user consents, in the consent layer, to the tracking of the brand and its pixels
        Traco.consent(TestAccounts.EMAIL, "tgp", "brainTracking")
        val worker = TracoUpdateWorker(RuntimeEnvironment.getApplication(), workerParameters(workDataOf("account.id" to account.id)))
        assertEquals(Result.success(), runBlocking { worker.doWork() })

        assertEquals("webde", sendPixel(account.id).queryParameter("brand"))
    }
}
