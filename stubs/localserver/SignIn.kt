package localserver

import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the sign-in service (OAuth2 at https://localhost/oauth/, the addresses of the app's
 * OAuthCredentialStore): hands out access and refresh tokens and tells the other services whose token a request carries.
 *
 * - `/oauth/token`: the password grant (any address with a non-empty password signs in; its mailbox is made on the
 *   first sign-in), the authorization code grant (the PKCE verifier is checked against the challenge) and the refresh
 *   token grant (only refresh tokens handed out here and not revoked).
 * - `/oauth/authorize`: the browser login; it signs the login hint's address in and redirects to the app with a code.
 * Refused grants answer 400 with an OAuth2 error ("invalid_grant"; "interaction_required" where the password must be
 * changed in the browser).
 */
object SignIn {

    private val accessTokens = mutableMapOf<String, String>()
    private val refreshTokens = mutableMapOf<String, String>()
    private val codes = mutableMapOf<String, Code>()
    private val browserOnly = mutableSetOf<String>()

    private class Code(val address: String, val redirectUri: String, val challenge: String)

    /** The address whose access token the request carries (`Authorization: Bearer ...`), null for none or an unknown one. */
    @Synchronized
    fun addressOf(request: RecordedRequest): String? =
        request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { accessTokens[it] }

    /** A new access token for [address]. */
    @Synchronized
    fun accessToken(address: String): String = UUID.randomUUID().toString().also { accessTokens[it] = address }

    /** "The password was changed elsewhere": the tokens handed out for [address] are no longer taken. */
    @Synchronized
    fun revoke(address: String) {
        accessTokens.values.removeAll { it == address }
        refreshTokens.values.removeAll { it == address }
    }

    /** The password of [address] must be changed in the browser: its password grants are refused until it is. */
    @Synchronized
    fun requireBrowserLogin(address: String) {
        browserOnly.add(address)
    }

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        return when (url.encodedPath) {
            "/oauth/token" -> token(form(request.body.readUtf8()))
            "/oauth/authorize" -> authorize(url)
            else -> null
        }
    }

    private fun token(form: Map<String, String>): MockResponse = when (form["grant_type"]) {
        "password" -> {
            val address = form["username"].orEmpty()
            when {
                address.isEmpty() || form["password"].isNullOrEmpty() -> refused("invalid_grant", "Wrong credentials")
                address in browserOnly -> refused("interaction_required", "The password must be changed in the browser")
                else -> signedIn(address)
            }
        }
        "authorization_code" -> {
            val code = codes.remove(form["code"])
            if (code == null || code.redirectUri != form["redirect_uri"] || code.challenge != s256(form["code_verifier"].orEmpty())) {
                refused("invalid_grant", "Unknown code or wrong verifier")
            } else {
                signedIn(code.address)
            }
        }
        "refresh_token" -> {
            val refreshToken = form["refresh_token"].orEmpty()
            val address = refreshTokens[refreshToken]
            if (address == null) refused("invalid_grant", "Unknown or revoked refresh token") else tokens(address, refreshToken)
        }
        else -> refused("unsupported_grant_type", form["grant_type"].orEmpty())
    }

    private fun authorize(url: HttpUrl): MockResponse {
        val redirect = url.queryParameter("redirect_uri") ?: return refused("invalid_request", "No redirect_uri")
        val address = url.queryParameter("login_hint")
        val challenge = url.queryParameter("code_challenge")
        val query = if (address.isNullOrEmpty() || challenge == null || url.queryParameter("code_challenge_method") != "S256") {
            "error=invalid_request"
        } else {
            browserOnly.remove(address)
            "code=" + UUID.randomUUID().toString().also { codes[it] = Code(address, redirect, challenge) }
        }
        // Any redirect_uri is redirected to here, and no client_id is asked for, unlike an OAuth2
        // server, which redirects only to an address registered for the client.
        return MockResponse().setResponseCode(302).setHeader("Location", "$redirect?$query&state=${url.queryParameter("state")}")
    }

    private fun signedIn(address: String): MockResponse {
        Mailboxes.open(address)
        return tokens(address, UUID.randomUUID().toString().also { refreshTokens[it] = address })
    }

    /**
     * expires_in says 3600 seconds, but this stub takes an access token until revoke drops it,
     * unlike OAuth2, where the token is refused once that lifetime is over.
     */
    private fun tokens(address: String, refreshToken: String) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody(
            JSONObject().put("access_token", accessToken(address)).put("refresh_token", refreshToken)
                .put("token_type", "Bearer").put("expires_in", 3600).toString()
        )

    private fun refused(error: String, description: String) = MockResponse().setResponseCode(400)
        .setHeader("Content-Type", "application/json")
        .setBody(JSONObject().put("error", error).put("error_description", description).toString())

    private fun form(body: String): Map<String, String> =
        "https://localhost/?$body".toHttpUrl().let { url -> url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() } }

    private fun s256(verifier: String): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
}
