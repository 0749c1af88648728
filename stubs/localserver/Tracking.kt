package localserver

import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the tracking servers: the tracking pixels (https://localhost/tracking/..., R.string
 * brain_batch_base_tracking_url_live and einsundeins_tracking_url_trop, and the inbox ads' pixels of [InboxAds]) and the
 * app monitoring events (https://localhost/appmon/, R.string.appmon_base_url). Each is taken and kept, in the order it
 * came: [pixels] and [events].
 */
object Tracking {

    private val pixelList = mutableListOf<HttpUrl>()
    private val eventList = mutableListOf<String>()

    /** The pixels called so far (their whole address). */
    val pixels: List<HttpUrl> @Synchronized get() = pixelList.toList()

    /** The monitoring events sent so far: "path?query body" (an event's properties are its query). */
    val events: List<String> @Synchronized get() = eventList.toList()

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        when (url.pathSegments.first()) {
            "tracking" -> pixelList.add(url)
            "appmon" -> eventList.add("${url.encodedPath}${url.encodedQuery?.let { "?$it" }.orEmpty()} ${request.body.readUtf8()}")
            else -> return null
        }
        return MockResponse()
    }
}
