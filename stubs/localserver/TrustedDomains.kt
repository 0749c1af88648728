package localserver

import localserver.LocalServer.BASE
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the trusted-domain service ("EmigService" of the mobile context): the mail domains whose providers
 * are trusted, most used first. `domainsTopTrustedURI` + `/<count>` lists the first count of them, one
 * `domain:true` a line; `emigTrustClassificationURI` + `/<address>` answers `true` or `false` for that address's
 * domain (DomainFetcher).
 */
object TrustedDomains {

    const val TOP_URI = "$BASE/emig/top"
    const val CLASSIFICATION_URI = "$BASE/emig/classification"

    private val DOMAINS = listOf("web.de", "gmx.net", "gmx.de", "mail.com")

    fun answer(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl?.pathSegments ?: return null
        if (path.size != 3 || path[0] != "emig" || request.method != "GET") return null
        val body = when (path[1]) {
            "top" -> path[2].toIntOrNull()?.let { count -> DOMAINS.take(count).joinToString("") { "$it:true\n" } }
            "classification" -> (path[2].substringAfter('@', "").lowercase() in DOMAINS).toString()
            else -> null
        } ?: return MockResponse().setResponseCode(404)
        return MockResponse().setHeader("Content-Type", "text/plain").setBody(body)
    }
}
