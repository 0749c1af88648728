package localserver

import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the remote config service ("Cocos", https://localhost/cocos/, R.string.cocosLookUpURL and
 * R.string.cloud_generic_cocos_lookup_url): `POST {type}/{bundleId}` and `POST draft/{type}/{bundleId}` (the app's
 * CocosRestInterface) answer the bundle's document, merged, in the form CocosBackend reads. Each bundle's document is
 * the file data/cocos/<bundleId>.json beside this one; a bundle with no file is not known (404).
 */
object Cocos {

    private const val PATH = "/cocos/"
    private val documents = File(DATA, "cocos")

    fun answer(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl?.encodedPath ?: return null
        if (!path.startsWith(PATH) || request.method != "POST") return null
        val segments = path.removePrefix(PATH).split('/').let { if (it.first() == "draft") it.drop(1) else it }
        val document = segments.takeIf { it.size == 2 }?.let { File(documents, "${it[1]}.json") }?.takeIf { it.isFile }
            ?: return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", "application/json").setBody(
            JSONObject().put("mergeStatus", "SUCCESS")
                .put("lookupPayload", JSONArray().put(JSONObject().put("document", JSONObject(document.readText())))).toString()
        )
    }
}

/** The stand-in's data files (stubs/localserver/data, read from the project directory, where tests and the start run). */
internal val DATA = File("stubs/localserver/data")
