package localserver

import java.util.UUID
import localserver.LocalServer.BASE
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the login service that hands out one-time tokens (https://localhost/login, the app's `*_login_host`
 * and OTTJumpHandler's address): OneTimeTokenProvider posts the form field `service` with the account's bearer token
 * and reads the token from the `ott` parameter of the redirect. A token opens one web page of the stand-in for that
 * account and service (the letter notices, an interception), once.
 */
object OneTimeTokens {

    class Grant(val address: String, val service: String)

    private val tokens = mutableMapOf<String, Grant>()

    /** The account and service that [ott] was handed out for; the token is used up. Null for an unknown or used one. */
    @Synchronized
    fun redeem(ott: String?): Grant? = tokens.remove(ott)

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        if (request.requestUrl?.encodedPath != "/login") return null
        val address = SignIn.addressOf(request) ?: return MockResponse().setResponseCode(401)
        val service = formOf(request.body.readUtf8())["service"]
        if (request.method != "POST" || service.isNullOrEmpty()) return MockResponse().setResponseCode(400)
        val ott = UUID.randomUUID().toString()
        tokens[ott] = Grant(address, service)
        return MockResponse().setResponseCode(302).setHeader("Location", "$BASE/login/jump?ott=$ott")
    }
}

/** The fields of a form-encoded body. */
internal fun formOf(body: String): Map<String, String> =
    "https://localhost/?$body".toHttpUrl().let { url -> url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() } }

/** A web page of the stand-in. */
internal fun page(title: String, body: String): MockResponse = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
    .setBody("<!DOCTYPE html><html><head><title>${html(title)}</title></head><body><h1>${html(title)}</h1>$body</body></html>")

internal fun html(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
