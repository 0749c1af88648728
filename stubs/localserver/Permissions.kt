package localserver

import java.time.Instant
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the permission service ("PermissionLifecycle" of the mobile context, https://localhost/permission/): the
 * smart inbox permissions each signed-in address has given or refused, as the app's PermissionsRestInterface reads
 * (`GET Permission?permissionTypes=A,B`) and sets them (`PUT Permission`, the given permissions with status and
 * version). A permission never set is refused ("invalid") and has no version.
 *
 * Also the landing page of the consent layer ("PermissionPlayOut" of the mobile context, [LAYER_URI]), which the app
 * shows in a web view with its bridge `MaM_Mail_App`: the page takes the app's settings, asks to be shown, and on
 * "Agree" posts back with the settings' access token, which gives the address's consent to every feature of [Traco];
 * either button then asks the app to close the layer.
 */
object Permissions {

    const val BASE_URI = "${LocalServer.BASE}/permission/"
    const val LAYER_URI = "${BASE_URI}layer?os=<mobileOs>"

    class Permission(val status: String, val version: String, val changeDate: String = Instant.now().toString())

    private val byAddress = mutableMapOf<String, MutableMap<String, Permission>>()

    /** The permission of [type] as [address] has set it, null if never set. */
    @Synchronized
    fun of(address: String, type: String): Permission? = byAddress[address]?.get(type)

    /** [address] gives the permission of [type] in its [version] (as on another device). */
    @Synchronized
    fun give(address: String, type: String, version: String) {
        byAddress.getOrPut(address) { mutableMapOf() }[type] = Permission("valid", version)
    }

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        if (url.encodedPath == "/permission/layer") return layer(request)
        if (url.encodedPath != "/permission/Permission") return null
        val address = SignIn.addressOf(request) ?: return MockResponse().setResponseCode(401)
        val permissions = byAddress.getOrPut(address) { mutableMapOf() }
        return when (request.method) {
            "GET" -> {
                val types = url.queryParameter("permissionTypes").orEmpty().split(',').filter { it.isNotBlank() }
                MockResponse().setHeader("Content-Type", "application/json").setBody(
                    JSONObject().put("content", JSONArray(types.map { type ->
                        val stored = permissions[type]
                        JSONObject().put("permissionType", type).put("status", stored?.status ?: "invalid")
                            .putOpt("version", stored?.version).putOpt("changeDate", stored?.changeDate)
                    })).toString()
                )
            }
            "PUT" -> {
                val content = JSONObject(request.body.readUtf8()).getJSONArray("content")
                for (i in 0 until content.length()) {
                    val permission = content.getJSONObject(i)
                    permissions[permission.getString("permissionType")] =
                        Permission(permission.getString("status").lowercase(), permission.optString("version"))
                }
                MockResponse()
            }
            else -> MockResponse().setResponseCode(405)
        }
    }

    private fun layer(request: RecordedRequest): MockResponse = when (request.method) {
        "GET" -> page("Your consent", """<p>May we use your data to improve the app and show you suitable ads?</p>
            <button onclick="answer(true)">Agree</button> <button onclick="answer(false)">Not now</button>
            <script>
            var settings = JSON.parse(MaM_Mail_App.getSettings());
            window.PermissionClientConnector = {_layerDisplayed: function() {}};
            MaM_Mail_App.PermissionClientReady();
            MaM_Mail_App.showWebView();
            function answer(agreed) {
              var close = function() { MaM_Mail_App.closeWebView(); };
              if (!agreed) return close();
              fetch("/permission/layer", {method: "POST", headers: {"Authorization": "Bearer " + settings.accessToken}}).then(close, close);
            }
            </script>""")
        "POST" -> SignIn.addressOf(request)?.let { Traco.consent(it, *Traco.FEATURES.toTypedArray()); status(204) } ?: status(401)
        else -> status(405)
    }
}
