package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the connectivity probe (https://localhost/generate_204, NetworkAvailabilityWrapper.PROBE_URL): answers
 * 204 with no body, as the open internet does.
 */
object ConnectivityProbe {

    fun answer(request: RecordedRequest): MockResponse? =
        if (request.requestUrl?.encodedPath == "/generate_204") MockResponse().setResponseCode(204) else null
}
