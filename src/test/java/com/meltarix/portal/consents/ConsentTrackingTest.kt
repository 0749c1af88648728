package com.meltarix.portal.consents

import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.AppHttpServer
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.workerParameters
import com.meltarix.portal.worker.TracoUpdateWorker
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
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
        fun trust() = LocalhostServer.trustLocalhost()

        private val SECTION = TrackerSection("event.consent.check")
    }

    private val server = LocalhostServer.start(MockWebServer()) { request ->
        when (request.path!!.substringBefore('?')) {
            "/mobilecontext" -> MockResponse().setBody(
                """{"mailInfo":{"baseURI":"https://localhost/mail/","mailSubmissionURI":"https://localhost/mail/Mail/Submission",""" +
                    """"batchUpdateURI":"https://localhost/mail/Batch"},"Traco":{"baseURI":"https://localhost/traco/"}}"""
            )
            "/traco/Consent" -> MockResponse().setBody("""{"tcstring":"TC-1","acstring":"AC-1","features":{"tgp":true,"brainTracking":true}}""")
            else -> MockResponse().setResponseCode(404)
        }
    }

    @get:Rule
    val http = AppHttpServer()

    private val pixels = LinkedBlockingQueue<HttpUrl>()

    @After
    fun tearDown() = LocalhostServer.stop(server)

    private fun sendPixel(accountId: Long): HttpUrl {
        ComponentProvider.getApplicationComponent().tracker.callTracker(accountId, SECTION)
        while (true) {
            val pixel = pixels.poll(20, TimeUnit.SECONDS) ?: error("no pixel sent")
            if (pixel.queryParameter("section") == SECTION.getBrainPixelSection()) return pixel
        }
    }

    @Test
    fun pixelsCarryTheAccountOnlyWithConsent() {
        http.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // a proxied request: the request line names the app's own URL
                request.requestLine.split(" ")[1].toHttpUrlOrNull()?.let { pixels.add(it) }
                return MockResponse()
            }
        }
        val account = TestAccounts.create()
        MailRestServer.grantAccessTokens(account)

        assertNull("no consent yet", sendPixel(account.id).queryParameter("brand"))

        val worker = TracoUpdateWorker(RuntimeEnvironment.getApplication(), workerParameters(workDataOf("account.id" to account.id)))
        assertEquals(Result.success(), runBlocking { worker.doWork() })

        assertEquals("webde", sendPixel(account.id).queryParameter("brand"))
    }
}
