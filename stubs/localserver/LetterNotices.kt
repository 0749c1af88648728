package localserver

import java.util.UUID
import java.util.concurrent.TimeUnit
import localserver.LocalServer.BASE
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the letter-notice service ("PostAvise" of the mobile context): the user state at
 * https://localhost/postavise/status/ (PostAviseInterface, read as PostAviseUserStateResponse) and the web page at
 * https://localhost/postavise/page that PostAviseWebviewActivity opens with a one-time token of the service
 * "postalavise". On the page the user signs up: a TAN goes out by letter ([tanOf], state TAN_REQUESTED; after a week
 * without it the state asks for a reminder), and the TAN typed in on the page verifies the sign-up (TAN_VERIFIED).
 * The letter-notice links (a TAN link `/code?u=ADDRESS`, an activation link `/briefankuendigung`), which
 * PostAviseWebviewActivity opens with a one-time token added, show the same page.
 */
object LetterNotices {

    private const val PAGE = "$BASE/postavise/page"
    private val REMINDER_AFTER = TimeUnit.DAYS.toMillis(7)

    private class SignUp(val tan: String, val requestedAt: Long) {
        var verified = false
    }

    private val signUps = mutableMapOf<String, SignUp>()
    private val sessions = mutableMapOf<String, String>()

    /** The TAN of the letter sent to [address], null before the sign-up. */
    @Synchronized
    fun tanOf(address: String): String? = signUps[address]?.tan

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        return when (url.encodedPath) {
            "/postavise/status/" -> SignIn.addressOf(request)?.let { status(signUps[it]) } ?: MockResponse().setResponseCode(401)
            "/postavise/page", "/code", "/briefankuendigung" -> if (request.method == "POST") {
                val form = formOf(request.body.readUtf8())
                sessions[form["session"]]?.let { act(it, form) } ?: MockResponse().setResponseCode(403)
            } else {
                OneTimeTokens.redeem(url.queryParameter("ott"))?.takeIf { it.service == "postalavise" }
                    ?.let { show(it.address, null) } ?: MockResponse().setResponseCode(403)
            }
            else -> null
        }
    }

    private fun status(signUp: SignUp?): MockResponse {
        val state = JSONObject().put("state", when {
            signUp == null -> "NOT_REGISTERED"
            signUp.verified -> "TAN_VERIFIED"
            else -> "TAN_REQUESTED"
        })
        if (signUp != null && !signUp.verified) {
            val remind = System.currentTimeMillis() - signUp.requestedAt > REMINDER_AFTER
            state.put("details", JSONObject().put("show_reminder", remind.toString()))
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(state.toString())
    }

    private fun act(address: String, form: Map<String, String>): MockResponse {
        val signUp = signUps[address]
        val error = when (form["action"]) {
            "signup" -> null.also { if (signUp == null) signUps[address] = SignUp((100000..999999).random().toString(), System.currentTimeMillis()) }
            "verify" -> if (signUp != null && signUp.tan == form["tan"]) null.also { signUp.verified = true } else "The TAN is not right."
            else -> return MockResponse().setResponseCode(400)
        }
        return show(address, error)
    }

    private fun show(address: String, error: String?): MockResponse {
        val session = UUID.randomUUID().toString().also { sessions[it] = address }
        val signUp = signUps[address]
        val form = "<form method=\"post\" action=\"$PAGE\"><input type=\"hidden\" name=\"session\" value=\"$session\">"
        return page(
            "Letter notices", "<p>${html(address)}</p>" + (error?.let { "<p class=\"error\">${html(it)}</p>" } ?: "") + when {
                signUp == null -> "<p>See your letters before they arrive.</p>$form<input type=\"hidden\" name=\"action\" value=\"signup\"><button>Sign up</button></form>"
                !signUp.verified -> "<p>We sent you a letter with your TAN.</p>$form<input type=\"hidden\" name=\"action\" value=\"verify\"><input name=\"tan\"><button>Confirm</button></form>"
                else -> "<p>Letter notices are on.</p>"
            }
        )
    }
}
