package com.meltarix.portal.html

import android.text.TextUtils

/**
 * Turns plain mail text into HTML.
 */
object HtmlConverter {

    /**
     * Escapes [text] and keeps its line breaks, for inclusion in an HTML body.
     */
    @JvmStatic
    fun textToHtmlFragment(text: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        return TextUtils.htmlEncode(text)
            .replace("\r\n", "\n")
            .replace("\n", "<br>")
    }
}
