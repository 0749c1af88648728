/*
 * Splits a mailto string at its first "?". The part before it is percent-decoded as an address
 * path, and the part after it is read as name=value pairs into a header map with lower-case keys.
 * The to, cc, bcc, subject and body values are then taken from that map. parse rejects every other
 * string, so callers check isMailTo first.
 */
package com.meltarix.portal.android.mail.compose.helper

import android.net.Uri

/**
 * A parsed "mailto:" uri (RFC 6068): the addresses of the uri's path join the "to" header; the
 * headers to, cc, bcc, subject and body are read from the query. Absent values are null.
 */
class MailToHelper private constructor(
    /**
     * All headers of the uri's query, by lower-case name.
     */
    val headers: Map<String, String>,
    val to: String?,
    val cc: String?,
    val bcc: String?,
    val subject: String?,
    val body: String?
) {

    companion object {
        private const val MAILTO_SCHEME = "mailto:"

        @JvmStatic
        fun isMailTo(uriString: String?): Boolean =
            uriString != null && uriString.startsWith(MAILTO_SCHEME, ignoreCase = true)

        @JvmStatic
        fun parse(uriString: String): MailToHelper {
            // The scheme is compared case-insensitively. A string without it makes require throw
            // IllegalArgumentException.
            require(isMailTo(uriString)) { "Not a mailto uri: $uriString" }
            val rest = uriString.substring(MAILTO_SCHEME.length)
            val queryStart = rest.indexOf('?')
            val path = Uri.decode(if (queryStart >= 0) rest.substring(0, queryStart) else rest)
            val headers = mutableMapOf<String, String>()
            if (queryStart >= 0) {
                // A pair with no "=", or with an empty name (separator at 0), is dropped. A pair
                // such as "body=" keeps an empty value.
                rest.substring(queryStart + 1).split('&').forEach { pair ->
                    val separator = pair.indexOf('=')
                    if (separator > 0) {
                        val name = Uri.decode(pair.substring(0, separator)).lowercase()
                        // Each "+" is rewritten to "%2B" before decoding, so it always comes out
                        // as a literal "+".
                        val value = Uri.decode(pair.substring(separator + 1).replace("+", "%2B"))
                        // Repeated headers are joined like address lists
                        headers[name] = headers[name]?.let { "$it, $value" } ?: value
                    }
                }
            }
            val to = listOfNotNull(path.takeIf { it.isNotBlank() }, headers["to"]).joinToString(", ")
            return MailToHelper(
                headers = headers,
                to = to.takeIf { it.isNotBlank() },
                cc = headers["cc"],
                bcc = headers["bcc"],
                subject = headers["subject"],
                body = headers["body"]
            )
        }
    }
}
