package localserver

import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the sign-in service (OAuth2 at https://localhost/oauth/, the addresses of the app's
 * OAuthCredentialStore): hands out access and refresh tokens and tells the other services whose token a request carries.
 */
object SignIn {

    private val accessTokens = mutableMapOf<String, String>()

    /** The address whose access token the request carries (`Authorization: Bearer ...`), null for none or an unknown one. */
    @Synchronized
    fun addressOf(request: RecordedRequest): String? =
        request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { accessTokens[it] }

    /** A new access token for [address]. */
    @Synchronized
    fun accessToken(address: String): String = UUID.randomUUID().toString().also { accessTokens[it] = address }

    fun answer(request: RecordedRequest): MockResponse? = null
}
