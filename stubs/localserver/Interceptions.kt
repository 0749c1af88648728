package localserver

import java.util.UUID
import localserver.LocalServer.BASE
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the interception service ("Interception" of the mobile context, https://localhost/interception/): the
 * pages an account's user has to see before going on (new terms, a security notice). GET `Interception` lists the
 * account's open ones as InterceptionUrlResponse reads them; the page (`page`, opened with a one-time token of an
 * "interception.ott..." service) shows one and, when the user confirms it, closes it and sends the browser to the
 * page's `tgt` address. An account has none until [offer] gives it one.
 */
object Interceptions {

    private const val PAGE = "$BASE/interception/page"

    private val open = mutableMapOf<String, MutableList<String>>()
    private val confirmed = mutableMapOf<String, MutableList<String>>()
    private val sessions = mutableMapOf<String, String>()

    /** The provider has a page of [type] that [address] has to see. */
    @Synchronized
    fun offer(address: String, type: String) {
        open.getOrPut(address) { mutableListOf() }.add(type)
    }

    /** The types of the pages that [address] confirmed. */
    @Synchronized
    fun confirmedBy(address: String): List<String> = confirmed[address].orEmpty().toList()

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        return when (url.encodedPath) {
            "/interception/Interception" -> SignIn.addressOf(request)?.let { address ->
                MockResponse().setHeader("Content-Type", "application/json").setBody(JSONArray(open[address].orEmpty().map {
                    JSONObject().put("interceptionFrontendUrl", PAGE).put("interceptionType", it)
                }).toString())
            } ?: MockResponse().setResponseCode(401)
            "/interception/page" -> if (request.method == "POST") confirm(formOf(request.body.readUtf8())) else show(
                OneTimeTokens.redeem(url.queryParameter("ott"))?.takeIf { it.service.startsWith("interception.ott.") }?.address,
                url.queryParameter("interceptiontype"), url.queryParameter("tgt")
            )
            else -> null
        }
    }

    private fun show(address: String?, type: String?, target: String?): MockResponse {
        if (address == null || type == null || type !in open[address].orEmpty()) return MockResponse().setResponseCode(403)
        val session = UUID.randomUUID().toString().also { sessions[it] = address }
        return page(
            "Please confirm: $type", "<p>${html(address)}</p><form method=\"post\" action=\"$PAGE\">" +
                "<input type=\"hidden\" name=\"session\" value=\"$session\"><input type=\"hidden\" name=\"type\" value=\"${html(type)}\">" +
                "<input type=\"hidden\" name=\"tgt\" value=\"${html(target.orEmpty())}\"><button>OK</button></form>"
        )
    }

    private fun confirm(form: Map<String, String>): MockResponse {
        val address = sessions.remove(form["session"]) ?: return MockResponse().setResponseCode(403)
        val type = form["type"].orEmpty()
        if (open[address]?.remove(type) != true) return MockResponse().setResponseCode(404)
        confirmed.getOrPut(address) { mutableListOf() }.add(type)
        return MockResponse().setResponseCode(302).setHeader("Location", form["tgt"].orEmpty())
    }
}
