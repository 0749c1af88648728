package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the feedback collector (https://localhost/feedback, FeedbackSendWorker.FEEDBACK_URL): each feedback posted
 * (rating, body, variant, platform, os_version) is kept, in the order it came ([received]); one without a rating or
 * body is refused (400).
 */
object Feedback {

    private val list = mutableListOf<JSONObject>()

    val received: List<JSONObject> @Synchronized get() = list.toList()

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        if (request.requestUrl?.encodedPath != "/feedback" || request.method != "POST") return null
        val feedback = JSONObject(request.body.readUtf8())
        if (!feedback.has("rating") || !feedback.has("body")) return MockResponse().setResponseCode(400)
        list.add(feedback)
        return MockResponse().setResponseCode(201)
    }
}
