/*
 * A Robolectric test of the orders list. It puts a mail and a track-and-trace order on
 * LocalServer, fetches the folders and opens the host. It then selects the orders folder through
 * the main fragment's folder listener and reads the shopping list's order row. The host is kept in
 * a field so that tearDown can destroy it even when the test fails.
 */
package com.meltarix.portal.trackandtrace.ui.orders

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.main.FolderSelectedListenerProvider
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.Mailboxes
import localserver.TrackAndTrace
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Track parcels: the orders folder, chosen in the drawer, lists the account's orders as the track-and-trace
 * service has them, each with its shop, what was ordered and its shipments (what each holds, the carrier's tracking link).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShoppingListFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Started once for the whole class.
            LocalServer.start()
        }
    }

    /**
     * Null until the test builds the host.
     */
    private var host: ActivityController<HostActivity>? = null

    @After
    fun tearDown() {
        // The safe calls skip the teardown when the test failed before the host was built.
        host?.pause()?.stop()?.destroy()
        // Running what the destroy posted keeps that work from spilling into the next test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theOrdersFolderListsTheOrders() {
        // Signs in at LocalServer so the account's mailbox exists there. The folders are fetched
        // below rather than through finishLogin.
        val account = TestAccounts.signIn()
        // the shop's order confirmation arrived, and the service found the order in it
        val mailId = Mailboxes.deliver(TestAccounts.EMAIL, subject = "Your order").id.toString()
        // The order refers to the delivered mail's id and has one shipment, whose description and
        // tracking link the row must show.
        TrackAndTrace.order(TestAccounts.EMAIL, "Shop", "2 books", mailId, TrackAndTrace.Shipment("DHL", "0034", "DELIVERY",
            description = "First book", trackingGenericUrl = "${LocalServer.BASE}/parcels/0034"))
        // the folder list, as the login fetched it (with the smart inbox's virtual folders)
        GetFoldersRestCommand(account.uuid).doCommand()
        // The folder is looked up by its type number, the same number passed to the listener
        // below; !! fails the test if the fetch brought no such folder.
        val orders = ComponentProvider.getApplicationComponent().folderProviderClient.getMailFolderByType(account.id, 11)!!
        // Built without an intent, unlike a launcher start.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().also { host = it }.get()
        // Idling lets the main fragment come up before it is asked for its listener.
        shadowOf(Looper.getMainLooper()).idle()

        // a tap on the drawer's orders folder, as the drawer hands it to the main screen
        (activity.currentMainFragment as FolderSelectedListenerProvider).getFolderSelectedListener()
            .onFolderSelected(account.id, orders.id, 11)

        // Set inside the polling lambda and read after it.
        var list: RecyclerView? = null
        // The shopping list fragment sits in a child fragment manager of one of the host's
        // fragments. The wait ends once a TextView reading exactly "Shop" is in the list.
        idleUntil {
            list = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ShoppingListFragment>().firstOrNull()?.view?.findViewById(R.id.shopping_list)
            list?.let { textView(it, "Shop") } != null
        }
        // the list's rows fade in (its item animator) before they can be seen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The image shows the rows after they have faded in.
        saveScreen(activity, "parcels")
        // The first laid-out child holding a shop name is the order row; rows of other kinds are
        // passed over.
        val row = (0 until list!!.childCount).map { list!!.getChildAt(it) }.first { it.findViewById<View>(R.id.shop_name) != null }
        assertEquals("Shop", row.findViewById<TextView>(R.id.shop_name).text.toString())
        assertEquals("2 books", row.findViewById<TextView>(R.id.order_details).text.toString())
        // The first shipment view in the row, for the order's only shipment.
        val shipment = row.findViewById<ViewGroup>(R.id.shipment_view_container).getChildAt(0)
        // A hidden description becomes null and then "null", so the assertion fails for it just as
        // it does for a wrong text.
        assertEquals("First book", shipment.findViewById<TextView>(R.id.shipment_description).takeIf { it.isShown }?.text.toString())
        // The carrier link must be shown for this shipment.
        assertTrue(shipment.findViewById<View>(R.id.carrier_link).isShown)
    }

    /**
     * Searches depth first, in child order, for the first TextView whose text equals the given one
     * exactly; any other view gives null.
     */
    private fun textView(root: View, text: String): TextView? = when (root) {
        is TextView -> root.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }
}
