package localserver

import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the contacts service (COMS, https://localhost/coms/rest, ComsServerCommunicator) that the contacts
 * sync (LegacySyncAdapter) reads: each signed-in account's address book, `GET contacts?offset=&limit=` a page of it
 * as a `Contacts` object (`contact`: uri, names, emails, phone numbers...), with the book's revision as ETag; an
 * If-None-Match of the current revision answers 304. Contacts come in through [put] and go through [remove], as the
 * user's web address book changes them.
 */
object Contacts {

    private class Book {
        val contacts = linkedMapOf<String, JSONObject>()
        var revision = 1
    }

    private val books = mutableMapOf<String, Book>()

    /** Adds [contact] (the fields of a COMS `Contact`) to the address book of [address]; its uri. */
    @Synchronized
    fun put(address: String, contact: JSONObject): String {
        val uri = contact.optString("uri").ifEmpty { "contact-${UUID.randomUUID()}" }
        books.getOrPut(address) { Book() }.apply { contacts[uri] = JSONObject(contact.toString()).put("uri", uri); revision++ }
        return uri
    }

    @Synchronized
    fun remove(address: String, uri: String) {
        books[address]?.apply { if (contacts.remove(uri) != null) revision++ }
    }

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        if (url.encodedPath != "/coms/rest/contacts") return null
        val book = books.getOrPut(SignIn.addressOf(request) ?: return MockResponse().setResponseCode(401)) { Book() }
        val etag = "\"${book.revision}\""
        if (request.getHeader("If-None-Match") == etag) return MockResponse().setResponseCode(304)
        val offset = url.queryParameter("offset")?.toIntOrNull() ?: 0
        val limit = url.queryParameter("limit")?.toIntOrNull() ?: Int.MAX_VALUE
        val page = book.contacts.values.drop(offset).take(limit)
        return MockResponse().setHeader("Content-Type", "application/json").setHeader("ETag", etag)
            .setBody(JSONObject().put("contact", JSONArray(page)).toString())
    }
}
