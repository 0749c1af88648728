/*
 * Tests the track-and-trace repository under Robolectric against a local server that is started
 * once for the class. Each repository test first seeds the server through the localserver helpers
 * with a mailbox, a mail and an order with one shipment. It then takes the repository from the
 * application component and registers observers on the LiveData it returns. Next it idles until
 * the state settles, and only then reads back what was stored. One test uses an in-memory Room
 * database on its own to check the folder-meta table's key rule.
 */
package com.meltarix.portal.android.mail.trackandtrace

import android.database.sqlite.SQLiteConstraintException
import androidx.room.Room
import com.meltarix.portal.android.mail.trackandtrace.database.TrackAndTraceDatabase
import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.FolderMetaEntity
import com.meltarix.portal.android.mail.trackandtrace.paging.NetworkState
import com.meltarix.portal.android.mail.trackandtrace.paging.Status
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.answerNextRequest
import com.meltarix.portal.testsupport.idleUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.Mailboxes
import localserver.TrackAndTrace
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Track parcels: refreshing the orders fetches them from the track-and-trace service that
 * the mobile context names, and an order with its shipment is then stored for the mail it came in. A page of the
 * orders list that the service failed is fetched on retry.
 */
@RunWith(RobolectricTestRunner::class)
class TrackAndTraceRepoTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Runs once before any test, so every test shares the same server and the accounts and
            // mails it already holds.
            LocalServer.start()
        }
    }

    @Test
    fun refreshedOrdersAreStoredWithTheirShipments() {
        val account = TestAccounts.signIn()
        // The mail's id, as a string, links the order to the mail, and getOrderForMail later looks
        // the order up by this same string.
        val mailId = Mailboxes.deliver(TestAccounts.EMAIL, subject = "Your order").id.toString()
        TrackAndTrace.order(TestAccounts.EMAIL, "Shop", "2 books", mailId, TrackAndTrace.Shipment("DHL", "0034", "IN_DELIVERY"))
        val repo = ComponentProvider.getApplicationComponent().trackAndTraceRepo

        // The empty set is passed where the repository takes a set, and it keeps the
        // synchronisation unfiltered by any such entries.
        val state = repo.synchroniseGenericOrders(account.uuid, emptySet())
        // Registers an observer that does nothing, so the LiveData counts as active while the test
        // waits for its value.
        state.observeForever { }
        // The value is null before the first state arrives and LOADING while fetching, so both
        // must be ruled out before the result can be judged.
        idleUntil { state.value != NetworkState.LOADING && state.value != null }

        assertEquals(NetworkState.LOADED, state.value)
        // first() takes the flow's first emission and cancels the rest; the cast fails the test if
        // the mail's entry is not an Order.
        val order = runBlocking { repo.getOrderForMail(account.uuid, mailId).first() } as Order
        assertEquals("Shop", order.shopName)
        assertEquals(listOf("DHL"), order.shipments.map { it.carrier })
        assertEquals(listOf("IN_DELIVERY"), order.shipments.map { it.trackingState })
    }

    @Test
    fun singleInsertOfAStoredAccountIsRefused() {
        // This is a separate in-memory database rather than the app's, and allowMainThreadQueries
        // lets the DAO be called straight from the test thread.
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TrackAndTraceDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        database.folderMetaDao().insert(FolderMetaEntity("account-1"))

        // The second row with the same key "account-1" must throw, so a plain insert neither
        // replaces nor ignores an existing account.
        assertThrows(SQLiteConstraintException::class.java) { database.folderMetaDao().insert(FolderMetaEntity("account-1")) }
        database.close()
    }

    @Test
    fun ordersPageThatTheServerFailedIsFetchedOnRetry() {
        val address = "orders.retry@web.de"
        // A separate address gives this test its own account, so orders seeded in the other test
        // cannot show up in this list.
        val account = TestAccounts.signIn(address)
        val mailId = Mailboxes.deliver(address, subject = "Your order").id.toString()
        TrackAndTrace.order(address, "Shop", "2 books", mailId, TrackAndTrace.Shipment("DHL", "0036", "IN_DELIVERY"))
        // the service fails the orders list's first page
        answerNextRequest("GET", "/trackandtrace/genericorders", MockResponse().setResponseCode(500))

        // The lambda supplies the same empty set that the first test passes to
        // synchroniseGenericOrders.
        val listing = ComponentProvider.getApplicationComponent().trackAndTraceRepo.getGenericOrders(account.id, account.uuid) { emptySet() }
        // The paged list must be observed, or no page is requested at all.
        listing.pagedList.observeForever { }
        listing.networkState.observeForever { }
        // A failure is recognised by its status field, whereas a success is compared to the
        // NetworkState.LOADED constant in the first test.
        idleUntil { listing.networkState.value?.status == Status.FAILED }

        // The 500 answer was queued for one request only, so the retried page request reaches the
        // server's real orders list.
        listing.retry()
        idleUntil { listing.pagedList.value.orEmpty().isNotEmpty() }
        // single() also fails if the list holds more than the one seeded order.
        assertEquals("Shop", (listing.pagedList.value!!.single() as Order).shopName)
    }
}
