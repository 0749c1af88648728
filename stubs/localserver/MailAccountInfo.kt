package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the mail account's info service (https://localhost/accountinfo/, "mailAccountInfo" of the mobile
 * context: sender identities and their name, quota, spam setting) and for the mail push registration
 * (https://localhost/push/Registration, "Push"), over each signed-in address's [Mailbox].
 */
object MailAccountInfo {

    /**
     * Quota use here is the characters of a mail's text and HTML bodies plus the raw bytes of its
     * attachments, whereas a mail store counts the octets of each stored message, with its headers
     * and encoded parts.
     */
    const val MAX_SIZE = 1L shl 30
    const val MAX_MAIL_SIZE = 50L shl 20

    /** What a mail takes of the quota: its bodies and attachments. */
    fun sizeOf(content: MailContent): Long = content.run { text.length + html.length + attachments.sumOf { it.data.size } }.toLong()

    /** What [mailbox]'s mails take of its quota. */
    fun usedSize(mailbox: Mailbox): Long = mailbox.mails.sumOf { sizeOf(it.content) }

    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        val path = url.pathSegments
        if (path.first() != "accountinfo" && !(path.first() == "push" && path.getOrNull(1) == "Registration")) return null
        val address = SignIn.addressOf(request)
        return synchronized(Mailboxes) {
            val mailbox = address?.let { Mailboxes.of(it) } ?: return MockResponse().setResponseCode(401)
            when ("${request.method} ${path.drop(1).firstOrNull()}") {
                "GET Identity" -> json(
                    JSONObject().put("addressList", JSONArray().put(
                        JSONObject().put("address", mailbox.address).put("displayName", mailbox.displayName)
                            .put("defaultSender", true).put("defaultReceiver", true).put("type", "PRIMARY").put("deletable", false)
                            .put("pgpEnabled", mailbox.pgpEnabled)
                    ))
                )
                "PUT Identity" -> if (path.getOrNull(2).equals(mailbox.address, ignoreCase = true)) {
                    mailbox.displayName = JSONObject(request.body.readUtf8()).optString("displayName")
                    MockResponse()
                } else MockResponse().setResponseCode(404)
                "GET Quota" -> json(
                    JSONObject().put("maxSize", MAX_SIZE).put("currentSize", usedSize(mailbox)).put("currentMailCount", mailbox.mails.size).put("maxMailSize", MAX_MAIL_SIZE)
                )
                "GET SpamSetting" -> json(JSONObject().put("spamMode", mailbox.spamMode))
                "POST Registration" -> JSONObject(request.body.clone().readUtf8()).let { registration ->
                    // the news push registers at the same address, with a body of its own
                    if (!registration.has("folderIds")) return null
                    // The registration is only stored; this stub never sends a push to the client,
                    // whereas a push registration at the real service makes it notify the client
                    // of new mail.
                    mailbox.pushRegistrations[registration.getString("clientId")] = registration.toString()
                    MockResponse().setResponseCode(204)
                }
                "DELETE Registration" -> if (path.size == 3) {
                    mailbox.pushRegistrations.remove(path[2])
                    MockResponse().setResponseCode(204)
                } else null
                else -> null
            }
        }
    }

}
