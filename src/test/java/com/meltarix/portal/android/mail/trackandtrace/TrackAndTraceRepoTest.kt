package com.meltarix.portal.android.mail.trackandtrace

import com.meltarix.portal.android.mail.trackandtrace.paging.NetworkState
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 11 (track parcels): refreshing the orders fetches them from the track-and-trace service that
 * the mobile context names, and an order with its shipment is then stored for the mail it came in.
 */
@RunWith(RobolectricTestRunner::class)
class TrackAndTraceRepoTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun trust() = LocalhostServer.trustLocalhost()

        private const val ORDERS = """{"content":[{"genericOrderId":"o-1","type":"order","source":"Shop","creationTime":"2026-12-01T10:00:00.000Z",
            "modificationTime":"2026-12-02T10:00:00.000Z","mails":[{"mailId":"mail-7"}],
            "shipments":[{"shipmentId":"s-1","carrier":"DHL","trackingId":"0034","trackingState":"IN_DELIVERY"}]}],
            "sizeOfFilteredList":1,"size":1,"unreadMailsCount":0}"""
    }

    private val orderRequests = LinkedBlockingQueue<RecordedRequest>()
    private val server = LocalhostServer.start(MockWebServer()) { request ->
        when (request.path!!.substringBefore('?')) {
            "/mobilecontext" -> MockResponse().setBody(
                """{"mailInfo":{"baseURI":"https://localhost/mail/","mailSubmissionURI":"https://localhost/mail/Mail/Submission",""" +
                    """"batchUpdateURI":"https://localhost/mail/Batch"},"TrackAndTraceV3":{"serviceURI":"https://localhost/tnt/"}}"""
            )
            "/tnt/genericorders" -> MockResponse().setBody(ORDERS).also { orderRequests.add(request) }
            else -> MockResponse().setResponseCode(404)
        }
    }

    @After
    fun tearDown() = LocalhostServer.stop(server)

    @Test
    fun refreshedOrdersAreStoredWithTheirShipments() {
        val account = TestAccounts.create()
        MailRestServer.grantAccessTokens(account)
        val repo = ComponentProvider.getApplicationComponent().trackAndTraceRepo

        val state = repo.synchroniseGenericOrders(account.uuid, emptySet())
        state.observeForever { }
        idleUntil { state.value != NetworkState.LOADING && state.value != null }

        assertEquals(NetworkState.LOADED, state.value)
        val request = orderRequests.poll(5, TimeUnit.SECONDS)!!
        assertEquals("0", request.requestUrl!!.queryParameter("offset"))
        val order = runBlocking { repo.getOrderForMail(account.uuid, "mail-7").first() } as Order
        assertEquals("Shop", order.shopName)
        assertEquals(listOf("DHL"), order.shipments.map { it.carrier })
        assertEquals(listOf("IN_DELIVERY"), order.shipments.map { it.trackingState })
    }
}
