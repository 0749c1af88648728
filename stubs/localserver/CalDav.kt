/*
 * Answers PROPFIND with the same fixed properties whatever the request body names and never reads
 * the Depth header, while a real WebDAV server returns the requested properties at the requested
 * depth.
 */
package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the CalDAV server (https://localhost/caldav/, the calendar address of the app's authority config):
 * each mailbox's calendars with their events (iCalendar resources with etags) in memory. It answers what the davsync
 * client (CalDavClient) sends: PROPFIND of the calendar home (the calendars, with resource type and display name), the
 * sync-collection report of a calendar (RFC 6578: the events changed or removed since a sync token, with etag and
 * calendar data, and the new token), PUT of an event with its If-Match/If-None-Match precondition, and DELETE.
 */
object CalDav {

    private const val HOME = "/caldav/"

    private class Event(val data: String, val etag: String)

    private class Calendar(val displayName: String) {
        val events = mutableMapOf<String, Event>()

        /** The revision at which each event was last put or removed. */
        val changed = mutableMapOf<String, Int>()
        var revision = 0

        fun put(name: String, data: String): String {
            changed[name] = ++revision
            events[name] = Event(data, "$revision")
            return "$revision"
        }

        fun remove(name: String) {
            changed[name] = ++revision
            events.remove(name)
        }
    }

    private val mailboxes = mutableMapOf<String, MutableMap<String, Calendar>>()

    /** Gives the mailbox of [address] an empty calendar (in place of one with the same [id]). */
    @Synchronized
    fun addCalendar(address: String, id: String, displayName: String) {
        calendars(address)[id] = Calendar(displayName)
    }

    /** Puts an event into a calendar, as another client of the mailbox would. */
    @Synchronized
    fun putEvent(address: String, calendar: String, name: String, iCalendar: String) {
        calendars(address).getValue(calendar).put(name, iCalendar)
    }

    /** Removes an event from a calendar, as another client of the mailbox would. */
    @Synchronized
    fun removeEvent(address: String, calendar: String, name: String) {
        calendars(address).getValue(calendar).remove(name)
    }

    /** The iCalendar data of a calendar's events, by resource name. */
    @Synchronized
    fun events(address: String, calendar: String): Map<String, String> =
        calendars(address).getValue(calendar).events.mapValues { it.value.data }

    @Synchronized
    fun answer(request: RecordedRequest): MockResponse? {
        val path = request.path?.substringBefore('?')?.takeIf { it.startsWith(HOME) } ?: return null
        val address = SignIn.addressOf(request) ?: return MockResponse().setResponseCode(401)
        val segments = path.removePrefix(HOME).split('/').filter { it.isNotEmpty() }
        if (segments.isEmpty()) {
            return if (request.method == "PROPFIND") home(calendars(address)) else MockResponse().setResponseCode(405)
        }
        val calendar = calendars(address)[segments[0]] ?: return MockResponse().setResponseCode(404)
        val href = "$HOME${segments[0]}/"
        return when {
            segments.size == 1 && request.method == "REPORT" -> changes(href, calendar, request.body.readUtf8())
            segments.size == 2 && request.method == "PUT" -> put(calendar, segments[1], request)
            // DELETE ignores If-Match here, though a real server checks it just as put below does.
            segments.size == 2 && request.method == "DELETE" ->
                if (calendar.events.containsKey(segments[1])) MockResponse().setResponseCode(204).also { calendar.remove(segments[1]) }
                else MockResponse().setResponseCode(404)
            else -> MockResponse().setResponseCode(405)
        }
    }

    private fun calendars(address: String) = mailboxes.getOrPut(address) { mutableMapOf() }

    private fun home(calendars: Map<String, Calendar>) = multistatus(
        response(HOME, "<d:resourcetype><d:collection/></d:resourcetype>") +
            calendars.entries.joinToString("") { (id, calendar) ->
                response(
                    "$HOME$id/",
                    "<d:resourcetype><d:collection/><c:calendar/></d:resourcetype><d:displayname>${escape(calendar.displayName)}</d:displayname>"
                )
            }
    )

    /** The members changed since the request's sync token (all present ones for an empty token). */
    private fun changes(href: String, calendar: Calendar, body: String): MockResponse {
        // Only the number after the last slash is read, and an unreadable one counts as zero and
        // gives a full listing, while a real CalDAV server answers a token it did not issue with
        // 403 and a valid-sync-token error.
        val since = Regex("sync-token>([^<]*)<").find(body)?.groupValues?.get(1)?.substringAfterLast('/')?.toIntOrNull() ?: 0
        val members = calendar.changed.filterValues { it > since }.keys.joinToString("") { name ->
            val event = calendar.events[name]
            when {
                event != null -> response(
                    "$href$name",
                    "<d:getetag>\"${event.etag}\"</d:getetag><c:calendar-data>${escape(event.data)}</c:calendar-data>"
                )
                since > 0 -> "<d:response><d:href>$href$name</d:href><d:status>HTTP/1.1 404 Not Found</d:status></d:response>"
                else -> ""
            }
        }
        return multistatus("$members<d:sync-token>${LocalServer.BASE}${href}sync/${calendar.revision}</d:sync-token>")
    }

    private fun put(calendar: Calendar, name: String, request: RecordedRequest): MockResponse {
        val current = calendar.events[name]
        val ifMatch = request.getHeader("If-Match")
        if (request.getHeader("If-None-Match") == "*" && current != null || ifMatch != null && ifMatch != "\"${current?.etag}\"") {
            return MockResponse().setResponseCode(412)
        }
        val etag = calendar.put(name, request.body.readUtf8())
        return MockResponse().setResponseCode(if (current == null) 201 else 204).setHeader("ETag", "\"$etag\"")
    }

    private fun response(href: String, properties: String) =
        "<d:response><d:href>$href</d:href><d:propstat><d:prop>$properties</d:prop>" +
            "<d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>"

    private fun multistatus(responses: String) = MockResponse().setResponseCode(207)
        .setHeader("Content-Type", "application/xml; charset=utf-8")
        .setBody(
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<d:multistatus xmlns:d=\"DAV:\" xmlns:c=\"urn:ietf:params:xml:ns:caldav\">$responses</d:multistatus>"
        )

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
