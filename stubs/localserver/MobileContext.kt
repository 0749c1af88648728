package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the mobile context (https://localhost/mobilecontext): names, by object and field as the app's
 * PersonalAgentContext reads them, each service at this stand-in's own address.
 */
object MobileContext {

    private val services = mapOf<String, Map<String, String>>() + CloudService.mobileContext

    fun answer(request: RecordedRequest): MockResponse? =
        if (request.path != "/mobilecontext") null
        else MockResponse().setBody(JSONObject(services.mapValues { JSONObject(it.value) }).toString())
}
