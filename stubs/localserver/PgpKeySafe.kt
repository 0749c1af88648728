package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject

/**
 * Stand-in for the PGP service ("PGP" of the mobile context, https://localhost/pgp/, TrinityPGPRestService): per
 * signed-in account its settings (`privateKeySafeActive` while its key safe holds keys), the private key safe (the
 * secret key rings that the user's other mail client stored there, [store]) and the encrypted key changelog, kept
 * with an ETag (If-None-Match answers 304, a PUT whose If-Match is not the current ETag 412).
 */
object PgpKeySafe {

    private class Safe {
        var keyRings: ByteArray? = null
        var changelog: ByteArray? = null
        var revision = 0
    }

    private val safes = mutableMapOf<String, Safe>()

    /** Puts [secretKeyRings] (OpenPGP, binary or armored) into the key safe of [address]. */
    @Synchronized
    fun store(address: String, secretKeyRings: ByteArray) {
        safes.getOrPut(address) { Safe() }.keyRings = secretKeyRings
    }

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val segments = request.requestUrl?.pathSegments ?: return null
        if (segments.size != 2 || segments[0] != "pgp") return null
        val safe = safes.getOrPut(SignIn.addressOf(request) ?: return MockResponse().setResponseCode(401)) { Safe() }
        return when ("${request.method} ${segments[1]}") {
            "GET settings" -> MockResponse().setHeader("Content-Type", "application/json")
                .setBody(JSONObject().put("privateKeySafeActive", safe.keyRings != null).toString())
            "GET privatekeysafe" -> safe.keyRings?.let { bytes(it) } ?: MockResponse().setResponseCode(404)
            "GET changelog" -> when {
                safe.changelog == null -> MockResponse().setResponseCode(404)
                request.getHeader("If-None-Match") == "\"${safe.revision}\"" -> MockResponse().setResponseCode(304)
                else -> bytes(safe.changelog!!).setHeader("ETag", "\"${safe.revision}\"")
            }
            "PUT changelog" -> {
                val ifMatch = request.getHeader("If-Match")
                if (ifMatch != null && ifMatch != "\"${safe.revision}\"" || ifMatch == null && safe.changelog != null) {
                    MockResponse().setResponseCode(412)
                } else {
                    safe.changelog = request.body.readByteArray()
                    MockResponse().setResponseCode(204).setHeader("ETag", "\"${++safe.revision}\"")
                }
            }
            "DELETE changelog" -> MockResponse().setResponseCode(if (safe.changelog == null) 404 else 204).also { safe.changelog = null }
            else -> MockResponse().setResponseCode(405)
        }
    }

    private fun bytes(data: ByteArray) = MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(data))
}
