package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Stand-in for the user data service ("MobSI" of the mobile context, https://localhost/mobsi/): the signed-in account's
 * data as the app's MobsiRestInterface reads it (`GET UserData`): its hashed id (the keyed hash of [UserIdObfuscation])
 * and its country, that of the address's country domain (`web.de`: DE; none for another domain).
 */
object UserData {

    const val BASE_URI = "${LocalServer.BASE}/mobsi/"

    fun answer(request: RecordedRequest): MockResponse? {
        if (request.requestUrl?.encodedPath != "/mobsi/UserData") return null
        val address = SignIn.addressOf(request) ?: return status(401)
        return json(JSONObject().put("hashedAccountId", UserIdObfuscation.of(address))
            .putOpt("addressCountryIso", address.substringAfterLast('.').uppercase().takeIf { it.length == 2 }))
    }
}
