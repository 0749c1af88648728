package localserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the inbox ad service ("SmAdi" of the mobile context, https://localhost/smadi/): `GET adition` (the app's
 * SmAdiRestInterface) answers the ads booked for the signed-in address, as a list; none unless one was booked
 * ([book]). Each ad's content page (`content/N`, which InboxAdResponseConverter downloads as the body that the mail view
 * shows) holds the ad's body; its display, click and delete pixels point at [Tracking].
 */
object InboxAds {

    const val BASE_URI = "${LocalServer.BASE}/smadi/"

    class Ad(val sender: String, val subject: String, val preview: String, val body: String, val position: Int = 1)

    /** The ads booked, each with the address it is booked for; an ad's number is its place here. */
    private val booked = mutableListOf<Pair<String, Ad>>()

    /** An advertiser books [ad] for the inbox of [address]: it is served from now on. */
    @Synchronized
    fun book(address: String, ad: Ad) {
        booked.add(address to ad)
    }

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl?.encodedPath ?: return null
        if (path.startsWith("/smadi/content/")) {
            val ad = booked.getOrNull(path.removePrefix("/smadi/content/").toIntOrNull() ?: -1)?.second ?: return status(404)
            return page(ad.subject, "<p>${html(ad.body)}</p>")
        }
        if (path != "/smadi/adition") return null
        val address = SignIn.addressOf(request) ?: return MockResponse().setResponseCode(401)
        val expiry = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)))
        return MockResponse().setHeader("Content-Type", "application/json").setBody(
            JSONArray(booked.withIndex().filter { it.value.first == address }.map { (i, booking) ->
                val ad = booking.second
                val pixel = "${LocalServer.BASE}/tracking/inboxad/$i"
                JSONObject().put("position", ad.position).put("sender", ad.sender).put("subject", ad.subject)
                    .put("preview", ad.preview).put("promotext", "Ad")
                    .put("contentUrl", "${LocalServer.BASE}/smadi/content/$i").put("optoutUrl", "${LocalServer.BASE}/smadi/optout")
                    .put("tracking", JSONObject().put("display", JSONArray().put("$pixel/display"))
                        .put("click", "$pixel/click").put("delete", "$pixel/delete"))
                    .put("expiresAt", expiry)
            }).toString()
        )
    }
}
