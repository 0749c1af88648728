package localserver

import java.security.MessageDigest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the user id obfuscation service ("UserIdObfuscation" of the mobile context,
 * https://localhost/useridobfuscation/): the signed-in address's obfuscated user id, the same one every time (while this server runs), which the
 * app hands to the store with a purchase. The mail app asks `ObfuscatedUserId` below the address, the cloud module the
 * address itself (its UserIdObfuscationInterface).
 */
object UserIdObfuscation {

    const val BASE_URI = "${LocalServer.BASE}/useridobfuscation/"

    /** The obfuscated user id of [address]: a keyed hash that the store cannot turn back into the address. */
    fun of(address: String): String = MessageDigest.getInstance("SHA-256").digest("$secret:${address.lowercase()}".toByteArray())
        .joinToString("") { "%02x".format(it) }.take(32)

    fun answer(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl?.encodedPath ?: return null
        if (request.method != "GET" || path !in listOf("/useridobfuscation/", "/useridobfuscation/ObfuscatedUserId")) return null
        val address = SignIn.addressOf(request) ?: return MockResponse().setResponseCode(401)
        return MockResponse().setHeader("Content-Type", "application/json")
            .setBody(JSONObject().put("obfuscatedUserId", of(address)).toString())
    }

    /** The key of the hash, this server's own. */
    private val secret = java.util.UUID.randomUUID().toString()
}
