package localserver

import localserver.LocalServer.BASE
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the mobile context (https://localhost/mobilecontext): names, by object and field as the app's
 * PersonalAgentContext reads them, each service at this stand-in's own address, and the smart inbox's categories as the
 * address has consented to them. It answers only a signed-in request.
 */
object MobileContext {

    /** Each service's object of the context, one line a service: its name and its fields. */
    private val services = mapOf(
        "mailInfo" to mapOf(
            "baseURI" to "$BASE/mail/", "mailSubmissionURI" to "$BASE/mail/Mail/Submission", "batchUpdateURI" to "$BASE/mail/Mail"
        ),
        "mailAccountInfo" to mapOf("baseURI" to "$BASE/accountinfo/"),
        "Push" to mapOf(
            "baseURI" to "$BASE/push/", "serviceURI" to "$BASE/push/", "subscriptionURI" to "$BASE/push/Registration",
            "newsSubscriptionURI" to "$BASE/push/Registration", "newsSubscriptionKeapAliveURI" to "$BASE/push/Registration"
        ),
        "Interception" to mapOf("serviceURI" to "$BASE/interception/"),
        "PostAvise" to mapOf("statusURI" to "$BASE/postavise/status/", "webpageURI" to "$BASE/postavise/page"),
        "News" to mapOf("baseURI" to "$BASE/news/"),
        "Magazine" to mapOf("baseURI" to "$BASE/magazine/"),
        "PGP" to mapOf("serviceURI" to "$BASE/pgp/", "pgpAccountId" to "pgp"),
        "PGPDirectory" to mapOf("baseURI" to "$BASE/pgpdirectory/"),
        "PermissionLifecycle" to mapOf("baseURI" to Permissions.BASE_URI),
        "OneInbox" to mapOf("isActive" to "true"),
        "PermissionPlayOut" to mapOf("baseURI" to Permissions.LAYER_URI, "atHint" to "permissionplayout"),
        "MobSI" to mapOf("UserData" to mapOf("accountId" to UserData.BASE_URI), "atHint" to "mobsi"),
        "Traco" to mapOf("baseURI" to "$BASE/traco/"),
        "UserIdObfuscation" to mapOf("baseURI" to UserIdObfuscation.BASE_URI, "atHint" to "useridobfuscation"),
        "SmAdi" to mapOf("baseURI" to InboxAds.BASE_URI, "atHint" to "smadi"),
        "EmigService" to mapOf(
            "domainsTopTrustedURI" to TrustedDomains.TOP_URI, "emigTrustClassificationURI" to TrustedDomains.CLASSIFICATION_URI
        ),
    ) + CloudService.mobileContext + OpenOfficeViewer.mobileContext

    /**
     * The smart inbox's categories, active as [address] consented at [Permissions]: newsletters, social media and energy
     * once the smart inbox is given, parcel tracking and orders once parcel tracking is given too.
     */
    private fun categories(address: String): Map<String, Map<String, String>> {
        val smartInbox = Permissions.of(address, "SI_SMART_INBOX")?.status == "valid"
        val tracking = smartInbox && Permissions.of(address, "SI_TRACK_AND_TRACE")?.status == "valid"
        return mapOf(
            "TrackAndTraceV3" to mapOf("serviceURI" to TrackAndTrace.SERVICE_URI, "isActive" to "$tracking"),
            "Orders" to mapOf("isActive" to "$tracking"),
            "Newsletters" to mapOf("isActive" to "$smartInbox"),
            "SocialMedia" to mapOf("isActive" to "$smartInbox"),
            "Energy" to mapOf("isActive" to "$smartInbox"),
        )
    }

    fun answer(request: RecordedRequest): MockResponse? = when {
        request.requestUrl?.encodedPath != "/mobilecontext" -> null
        SignIn.addressOf(request) == null -> MockResponse().setResponseCode(401)
        else -> MockResponse().setHeader("Content-Type", "application/json")
            .setBody(JSONObject((services + categories(SignIn.addressOf(request)!!)).mapValues { JSONObject(it.value) }).toString())
    }
}
