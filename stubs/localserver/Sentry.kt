package localserver

import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the crash report server (R.string.sentry_crash_reporting_url, project 1 at https://localhost): a report
 * posted to `/api/1/store/` is taken and answered with its event id, as the Sentry client expects.
 */
object Sentry {

    fun answer(request: RecordedRequest): MockResponse? {
        if (request.requestUrl?.encodedPath != "/api/1/store/" || request.method != "POST") return null
        return MockResponse().setHeader("Content-Type", "application/json")
            .setBody(JSONObject().put("id", UUID.randomUUID().toString().replace("-", "")).toString())
    }
}
