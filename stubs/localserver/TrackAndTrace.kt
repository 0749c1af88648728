package localserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the parcel tracking service ("TrackAndTraceV3" of the mobile context, https://localhost/trackandtrace/):
 * each signed-in address's orders, newest first, as the app's TrackAndTraceRestInterface reads them: `genericorders`
 * by page (offset, limit), only those with unread mails (readstate=unread) or only those whose mails carry an
 * attachment (attachments=attachment), or the orders of one mail (mailId); and `shipments/{id}/trackinghistory`.
 * An order comes in with its confirmation mail ([order]).
 */
object TrackAndTrace {

    const val SERVICE_URI = "${LocalServer.BASE}/trackandtrace/"

    class Shipment(
        val carrier: String, val trackingId: String, val trackingState: String, val history: List<String> = emptyList(),
        val description: String? = null, val trackingGenericUrl: String? = null
    ) {
        internal lateinit var id: String
    }

    private class Order(
        val id: String, val source: String, val description: String, val mailIds: List<String>, val shipments: List<Shipment>,
        val created: Date, val unreadMails: Int, val withAttachment: Boolean
    )

    private val orders = mutableMapOf<String, MutableList<Order>>()
    private var nextId = 1

    /**
     * The service found an order in the mail [mailId] of [address] (from the shop [source]): it is listed from now on,
     * with its shipments, and the mail is a shopping mail.
     */
    @Synchronized
    fun order(
        address: String, source: String, description: String, mailId: String, vararg shipments: Shipment,
        unreadMails: Int = 0, withAttachment: Boolean = false
    ): String {
        val id = "order-${nextId++}"
        shipments.forEach { it.id = "shipment-${nextId++}" }
        orders.getOrPut(address) { mutableListOf() }
            .add(0, Order(id, source, description, listOf(mailId), shipments.toList(), Date(), unreadMails, withAttachment))
        synchronized(Mailboxes) {
            Mailboxes.of(address)?.let { mailbox -> mailId.toLongOrNull()?.let(mailbox::mail)?.let { it.shopping = true; mailbox.changed(it) } }
        }
        return id
    }

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        val path = url.pathSegments
        if (path.first() != "trackandtrace" || request.method != "GET") return null
        val address = SignIn.addressOf(request) ?: return MockResponse().setResponseCode(401)
        val all = orders[address].orEmpty()
        return when {
            path.drop(1) == listOf("genericorders") -> {
                val mailId = url.queryParameter("mailId")
                val filtered = all.filter { order ->
                    (mailId == null || mailId in order.mailIds) &&
                        (url.queryParameter("readstate") != "unread" || order.unreadMails > 0) &&
                        (url.queryParameter("attachments") != "attachment" || order.withAttachment)
                }
                val offset = url.queryParameter("offset")?.toInt() ?: 0
                val page = filtered.drop(offset).take(url.queryParameter("limit")?.toInt() ?: filtered.size)
                json(
                    JSONObject().put("content", JSONArray(page.map { orderJson(it) })).put("sizeOfFilteredList", filtered.size)
                        .put("size", all.size).put("unreadMailsCount", all.sumOf { it.unreadMails })
                )
            }
            path.size == 4 && path[1] == "shipments" && path[3] == "trackinghistory" -> {
                val order = all.firstOrNull { order -> order.shipments.any { it.id == path[2] } }
                    ?: return MockResponse().setResponseCode(404)
                val shipment = order.shipments.first { it.id == path[2] }
                // each step (with the shipment's state) a minute after the one before, from the order's time on
                json(JSONObject().put("trackingHistory", JSONArray(shipment.history.mapIndexed { i, message ->
                    JSONObject().put("id", "${shipment.id}-$i").put("carrier", shipment.carrier).put("trackingId", shipment.trackingId)
                        .put("commonMessage", message).put("carrierMessage", message)
                        .put("timestamp", time(Date(order.created.time + i * 60_000L))).put("trackingState", shipment.trackingState)
                })))
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun orderJson(order: Order) = JSONObject().put("genericOrderId", order.id).put("type", "order")
        .put("source", order.source).put("description", order.description)
        .put("creationTime", time(order.created)).put("modificationTime", time(order.created))
        .put("unreadMailsCount", order.unreadMails)
        .put("mails", JSONArray(order.mailIds.map { JSONObject().put("mailId", it) }))
        .put("shipments", JSONArray(order.shipments.map {
            JSONObject().put("shipmentId", it.id).put("carrier", it.carrier).put("trackingId", it.trackingId)
                .put("trackingState", it.trackingState).put("carrierSupported", true).put("modificationTime", time(order.created))
                .put("description", it.description).put("trackingGenericUrl", it.trackingGenericUrl)
        }))

    private fun time(date: Date) =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

}
