/*
 * Maps null and "" to Uri.EMPTY and hands every other string unchanged to Uri.parse.
 */
package com.meltarix.portal.android.mail.compose.helper

import android.net.Uri

/**
 * Turns stored uri strings back into uris; a missing uri gives the empty uri.
 */
class UriParser {
    fun parseUriString(uriString: String?): Uri = if (uriString.isNullOrEmpty()) Uri.EMPTY else Uri.parse(uriString)
}
