package localserver

import java.util.Base64
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the consent service ("Traco" of the mobile context, https://localhost/traco/): the consents each
 * signed-in address has given, as the app's TracoInterface reads them: `Consent` (the consent strings and, by feature,
 * whether it is consented to) and `NextForcedLayer` (the consent layer the app must show next: none). An address has
 * consented to nothing until [consent] is called, as the consent layer in the browser would.
 */
object Traco {

    /** The features of the consent, by their key in the answer (the app's TracoFlag values). */
    val FEATURES = listOf(
        "fullConsent", "tgp", "brainTracking", "uimservTracking", "agofTracking", "oewaTracking", "aditionAds",
        "appmonPerformanceTracing"
    )

    private class Consent(val features: Set<String>, val version: Int)

    private val consents = mutableMapOf<String, Consent>()

    /** [address] consents to [features] (keys of [FEATURES]) and to nothing else. */
    @Synchronized
    fun consent(address: String, vararg features: String) {
        require(FEATURES.containsAll(features.toList()))
        consents[address] = Consent(features.toSet(), (consents[address]?.version ?: 0) + 1)
    }

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl?.encodedPath ?: return null
        if (!path.startsWith("/traco/")) return null
        val address = SignIn.addressOf(request) ?: return MockResponse().setResponseCode(401)
        val consent = consents[address] ?: Consent(emptySet(), 0)
        return when (path.removePrefix("/traco/")) {
            "Consent" -> json(
                JSONObject().put("tcstring", consentString("TC", consent)).put("acstring", consentString("AC", consent))
                    .put("features", JSONObject(FEATURES.associateWith { it in consent.features }))
            )
            "NextForcedLayer" -> json(JSONObject().put("nextShowLayer", ""))
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** The consent as a string: its version and its features, encoded. */
    private fun consentString(kind: String, consent: Consent) = Base64.getUrlEncoder().withoutPadding()
        .encodeToString("$kind.${consent.version}.${consent.features.sorted().joinToString(",")}".toByteArray())

}
