package com.meltarix.portal.android.mail.trackandtrace

/**
 * Drops text from the last dot on; a name with no dot is returned whole, e.g. "a.b.pdf" becomes
 * "a.b".
 */
private fun String.removeExtension(): String {
    return substringBeforeLast('.')
}
