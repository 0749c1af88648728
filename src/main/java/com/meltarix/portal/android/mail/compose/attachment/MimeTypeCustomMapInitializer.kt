/*
 * A function object. Each call builds a new read-only map from file ending (lowercase, with no
 * dot) to the MIME type to use for it.
 */
package com.meltarix.portal.android.mail.compose.attachment

/**
 * The file endings whose MIME type the mail server expects differently from Android's
 * MimeTypeMap (or which MimeTypeMap does not know).
 */
internal class MimeTypeCustomMapInitializer : () -> Map<String, String> {
    /**
     * Lookups are case-sensitive, so an ending must be lowercased and stripped of its dot to
     * match. Both "gpg" and "pgp" map to the same type.
     */
    override fun invoke(): Map<String, String> = mapOf(
        "eml" to "message/rfc822",
        "ics" to "text/calendar",
        "vcs" to "text/x-vcalendar",
        "vcf" to "text/x-vcard",
        "csv" to "text/csv",
        "json" to "application/json",
        "heic" to "image/heic",
        "heif" to "image/heif",
        "webp" to "image/webp",
        "msg" to "application/vnd.ms-outlook",
        "p7s" to "application/pkcs7-signature",
        "asc" to "application/pgp-keys",
        "gpg" to "application/pgp-encrypted",
        "pgp" to "application/pgp-encrypted"
    )
}
