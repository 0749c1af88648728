package localserver

import java.util.UUID
import java.util.zip.GZIPInputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the crash report server (R.string.sentry_crash_reporting_url and the remote config's crashTrackingUrl,
 * project 1 at https://localhost): a report posted to `/api/1/store/` (gzipped JSON, as the Sentry client sends it) is
 * kept in [reports] and answered with its event id, as the Sentry client expects.
 */
object Sentry {

    private val reportList = mutableListOf<JSONObject>()

    /** The reports taken so far, oldest first. */
    val reports: List<JSONObject> @Synchronized get() = reportList.toList()

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        // No project key (X-Sentry-Auth or sentry_key) is checked in this stub, unlike Sentry,
        // which refuses a store request without a valid key.
        if (request.requestUrl?.encodedPath != "/api/1/store/" || request.method != "POST") return null
        val body = request.body.inputStream().let { if (request.getHeader("Content-Encoding") == "gzip") GZIPInputStream(it) else it }
        val report = JSONObject(body.bufferedReader().readText())
        reportList.add(report)
        return MockResponse().setHeader("Content-Type", "application/json")
            .setBody(JSONObject().put("id", report.optString("event_id", UUID.randomUUID().toString().replace("-", ""))).toString())
    }
}
