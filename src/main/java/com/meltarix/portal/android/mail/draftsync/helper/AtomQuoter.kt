/*
 * Turns a display name into text that is safe for a header.
 */
package com.meltarix.portal.android.mail.draftsync.helper

/**
 * Quotes a display name for a mail header (RFC 822 phrase): a name with special characters is put
 * in double quotes, with backslash and double quote escaped; a plain name stays as it is.
 */
class AtomQuoter {

    fun quoteAtoms(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        // A name already wrapped in quotes is returned untouched, so quoting twice changes
        // nothing.
        if (text.length >= 2 && text.startsWith('"') && text.endsWith('"')) return text
        // Backslashes are escaped before quotes, otherwise the quote escapes would be doubled. For
        // example, Smith, J. becomes "Smith, J.", while a space alone does not force quotes.
        return if (text.any { it in SPECIALS }) {
            "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
        } else {
            text
        }
    }

    private companion object {
        const val SPECIALS = "()<>@,;:\\\".[]"
    }
}
