package localserver

import java.io.File
import localserver.LocalServer.BASE
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the news tab's web pages (R.string.magazine_base_url and "Magazine" of the mobile context,
 * https://localhost/magazine/), which MagazineFragment loads with the account's bearer token: the front page lists the
 * articles of data/magazine.json, `magazine/{id}` shows one.
 */
object Magazine {

    private val articles by lazy {
        JSONObject(File(DATA, "magazine.json").readText()).getJSONArray("articles")
            .let { list -> (0 until list.length()).map { list.getJSONObject(it) } }
    }

    fun answer(request: RecordedRequest): MockResponse? {
        val segments = request.requestUrl?.pathSegments?.filter { it.isNotEmpty() } ?: return null
        if (segments.firstOrNull() != "magazine") return null
        if (SignIn.addressOf(request) == null) return MockResponse().setResponseCode(401)
        return when (segments.size) {
            1 -> page("News", articles.joinToString("") {
                "<p><a href=\"$BASE/magazine/${it.getString("id")}\">${html(it.getString("headline"))}</a></p>"
            })
            2 -> articles.firstOrNull { it.getString("id") == segments[1] }
                ?.let { page(it.getString("headline"), "<p>${html(it.getString("text"))}</p>") }
                ?: MockResponse().setResponseCode(404)
            else -> MockResponse().setResponseCode(404)
        }
    }
}
