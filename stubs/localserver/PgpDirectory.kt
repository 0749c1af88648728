package localserver

import java.security.MessageDigest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Stand-in for the public key directory ("PGPDirectory" of the mobile context, https://localhost/pgpdirectory/,
 * TrinityPGPDirectoryRestService): `publickeys?email=` answers the public key ring published for that address
 * ([publish]), with an ETag of its content (If-None-Match of the same answers 304), 404 for an address without one.
 * Only signed-in accounts may look up.
 */
object PgpDirectory {

    private val keys = mutableMapOf<String, ByteArray>()

    /** Publishes the public key ring [publicKeyRing] (OpenPGP, binary or armored) of [address]. */
    @Synchronized
    fun publish(address: String, publicKeyRing: ByteArray) {
        keys[address.lowercase()] = publicKeyRing
    }

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        if (url.encodedPath != "/pgpdirectory/publickeys") return null
        if (SignIn.addressOf(request) == null) return MockResponse().setResponseCode(401)
        val key = keys[url.queryParameter("email").orEmpty().lowercase()] ?: return MockResponse().setResponseCode(404)
        val etag = "\"" + MessageDigest.getInstance("SHA-256").digest(key).take(8).joinToString("") { "%02x".format(it) } + "\""
        return if (request.getHeader("If-None-Match") == etag) MockResponse().setResponseCode(304)
        else MockResponse().setHeader("Content-Type", "application/pgp-keys").setHeader("ETag", etag).setBody(Buffer().write(key))
    }
}
