package com.meltarix.portal.trackandtrace.ui.orders

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.LocalhostServer
import com.meltarix.portal.testsupport.MailRestServer
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.saveScreen
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.main.FolderSelectedListenerProvider
import de.web.mobile.android.mail.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * Job 11 (track parcels): the orders folder, chosen in the drawer, lists the account's orders as the track-and-trace
 * service has them, each with its shop and what was ordered.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShoppingListFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun trust() = LocalhostServer.trustLocalhost()

        private const val ORDERS = """{"content":[{"genericOrderId":"o-1","type":"order","source":"Shop","description":"2 books",""" +
            """"creationTime":"2026-12-01T10:00:00.000Z","mails":[{"mailId":"mail-7"}]}],"sizeOfFilteredList":1,"size":1}"""
    }

    private val server = LocalhostServer.start(MockWebServer()) { request ->
        when (request.path!!.substringBefore('?')) {
            "/mobilecontext" -> MockResponse().setBody(
                """{"mailInfo":{"baseURI":"https://localhost/mail/","mailSubmissionURI":"https://localhost/mail/Mail/Submission",""" +
                    """"batchUpdateURI":"https://localhost/mail/Batch"},"TrackAndTraceV3":{"serviceURI":"https://localhost/tnt/"}}"""
            )
            "/tnt/genericorders" -> MockResponse().setBody(ORDERS)
            else -> MailRestServer.answer(request) ?: MockResponse().setResponseCode(404)
        }
    }

    private var host: ActivityController<HostActivity>? = null

    @After
    fun tearDown() {
        host?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        LocalhostServer.stop(server)
    }

    @Test
    fun theOrdersFolderListsTheOrders() {
        val account = TestAccounts.create()
        MailRestServer.grantAccessTokens(account)
        // the folder list, as the login fetched it (with the smart inbox's virtual folders)
        GetFoldersRestCommand(account.uuid).doCommand()
        val orders = ComponentProvider.getApplicationComponent().folderProviderClient.getMailFolderByType(account.id, 11)!!
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().also { host = it }.get()
        shadowOf(Looper.getMainLooper()).idle()

        // a tap on the drawer's orders folder, as the drawer hands it to the main screen
        (activity.currentMainFragment as FolderSelectedListenerProvider).getFolderSelectedListener()
            .onFolderSelected(account.id, orders.id, 11)

        var list: RecyclerView? = null
        idleUntil {
            list = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ShoppingListFragment>().firstOrNull()?.view?.findViewById(R.id.shopping_list)
            list?.let { textView(it, "Shop") } != null
        }
        saveScreen(activity, "parcels")
        val row = (0 until list!!.childCount).map { list!!.getChildAt(it) }.first { it.findViewById<View>(R.id.shop_name) != null }
        assertEquals("Shop", row.findViewById<TextView>(R.id.shop_name).text.toString())
        assertEquals("2 books", row.findViewById<TextView>(R.id.order_details).text.toString())
    }

    private fun textView(root: View, text: String): TextView? = when (root) {
        is TextView -> root.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }
}
