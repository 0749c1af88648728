package localserver

import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the promotion messages (PCL) that the configuration service hands out: the bundle that
 * MailPclConfiguration names, asked for as CocosRestInterface asks (POST `app/BUNDLE` under R.string.cocosLookUpURL,
 * or `draft/app/BUNDLE`), answered as CocosBackend and PCLDownloader read it (`mergeStatus`, `lookupPayload` with a
 * document of `messages`). The messages are those of data/promotions.json; the live bundle leaves out the drafts.
 * The client contexts the app sent are kept ([contexts]).
 */
object Promotions {

    private const val BUNDLE = "COCOS_BUNDLE_ID_PLACEHOLDER"
    private val messages by lazy { JSONObject(File(DATA, "promotions.json").readText()).getJSONArray("messages") }

    /** The client contexts of the requests, oldest first. */
    val contexts: MutableList<JSONObject> = mutableListOf()

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl?.encodedPath ?: return null
        if (!path.endsWith("/app/$BUNDLE") || request.method != "POST") return null
        contexts.add(JSONObject(request.body.readUtf8()))
        val draft = path.endsWith("/draft/app/$BUNDLE")
        val served = JSONArray((0 until messages.length()).map { messages.getJSONObject(it) }
            .filter { draft || it.optString("activeState") != "DRAFT" })
        return MockResponse().setHeader("Content-Type", "application/json").setBody(
            JSONObject().put("mergeStatus", "SUCCESS")
                .put("lookupPayload", JSONArray().put(JSONObject().put("document", JSONObject().put("messages", served))))
                .toString()
        )
    }
}
