package localserver

import localserver.LocalServer.BASE
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the sign-up page (the remote config's registration address https://localhost/register, which the app's
 * RegistrationActivity opens in its web view): a form for the new address and its password. Posted, it makes the
 * address's mailbox (an address that has one is taken) and answers a page whose script hands the address and password
 * to the app's bridge (`MaM_Mail_App.handleUserLoginCreated`, RegistrationWebInterface) and then goes to the bridge's
 * close address (`getTargetUri()`): the app closes the page there and the login signs the new account in ([SignIn]).
 */
object Registration {

    private const val PAGE = "$BASE/register"

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        if (request.requestUrl?.encodedPath != "/register") return null
        if (request.method != "POST") return show(null)
        val form = formOf(request.body.readUtf8())
        val address = form["email"].orEmpty().trim()
        val password = form["password"].orEmpty()
        return when {
            address.isEmpty() || password.isEmpty() -> show("Choose an address and a password.")
            Mailboxes.of(address) != null -> show("${html(address)} is taken.")
            else -> {
                Mailboxes.open(address)
                page("Welcome", "<p>${html(address)}</p><script>MaM_Mail_App.handleUserLoginCreated(" +
                    "${JSONObject.quote(address)}, ${JSONObject.quote(password)}); location.href = MaM_Mail_App.getTargetUri();</script>")
            }
        }
    }

    private fun show(error: String?): MockResponse = page(
        "Create a free account", (error?.let { "<p class=\"error\">$it</p>" } ?: "") +
            "<form method=\"post\" action=\"$PAGE\"><input name=\"email\" type=\"email\" placeholder=\"Address\" required>" +
            "<input name=\"password\" type=\"password\" placeholder=\"Password\" required><button>Create account</button></form>"
    )
}
