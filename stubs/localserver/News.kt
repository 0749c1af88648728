package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the news service ("News" of the mobile context, https://localhost/news/: NewsServiceRestInterface's
 * `subscriptions/{appId}/{type}`, PUT subscribes the app installation to a category, DELETE ends it) and for the
 * breaking-news push registrations (NewsPushRestInterface: POST https://localhost/push/Registration with a
 * NewsPushRegistrationBody, DELETE `Registration/{newsAccount}/{installationId}`), per signed-in account.
 */
object News {

    private val subscriptions = mutableMapOf<String, MutableSet<String>>()
    private val pushRegistrations = mutableMapOf<String, MutableMap<String, JSONObject>>()

    /** The subscriptions of [address], each "appId/category". */
    @Synchronized
    fun subscriptionsOf(address: String): Set<String> = subscriptions[address].orEmpty().toSet()

    /** The breaking-news push registrations of [address], by installation id. */
    @Synchronized
    fun pushRegistrationsOf(address: String): Map<String, JSONObject> = pushRegistrations[address].orEmpty().toMap()

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val segments = request.requestUrl?.pathSegments ?: return null
        val news = segments.size == 4 && segments[0] == "news" && segments[1] == "subscriptions"
        val push = segments.getOrNull(0) == "push" && segments.getOrNull(1) == "Registration" && when (request.method) {
            "POST" -> segments.size == 2 && JSONObject(request.body.clone().readUtf8()).has("newsAccount")
            "DELETE" -> segments.size == 4
            else -> false
        }
        if (!news && !push) return null
        val address = SignIn.addressOf(request) ?: return MockResponse().setResponseCode(401)
        val done = MockResponse().setResponseCode(204)
        return when {
            news && request.method == "PUT" -> done.also { subscriptions.getOrPut(address) { mutableSetOf() }.add("${segments[2]}/${segments[3]}") }
            news && request.method == "DELETE" ->
                if (subscriptions[address]?.remove("${segments[2]}/${segments[3]}") == true) done else MockResponse().setResponseCode(404)
            request.method == "POST" -> JSONObject(request.body.readUtf8()).let { body ->
                pushRegistrations.getOrPut(address) { mutableMapOf() }[body.getString("installationId")] = body
                done
            }
            request.method == "DELETE" ->
                if (pushRegistrations[address]?.remove(segments[3]) != null) done else MockResponse().setResponseCode(404)
            else -> MockResponse().setResponseCode(405)
        }
    }
}
