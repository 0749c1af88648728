/*
 * Turns plain text into an HTML mail body. The text is escaped, optionally linkified, and its
 * newlines become <br/>. The setters return the builder for chaining and must be called before
 * build. When a quoted mail with content is set, build places the text before the quote inside
 * that mail's InsertableHtmlContent. Otherwise it returns a bare html/body document.
 */
package com.meltarix.portal.android.mail.compose.helper

import com.meltarix.portal.android.mail.compose.data.QuotedMail

class HtmlMailBuilder(private val webUrlPattern: WebUrlPattern) {
    private var text: String = ""
    private var quotedMail: QuotedMail? = null
    private var linkify: Boolean = false

    fun build(): String {
        var html = htmlEncode(text)
        html = if (linkify) linkify(html) else html
        // "&apos;" is turned into the numeric "&#39;" form, matching what htmlEncode already emits
        // for apostrophes.
        html = html.replace("\n", "<br/>").replace("&apos;", "&#39;")

        // This changes the quoted content object itself, setting its location and user content
        // before rendering it. A QuotedMail whose content is null falls back to the plain
        // document.
        return quotedMail?.content?.let {
            it.insertionLocation = InsertableHtmlContent.InsertionLocation.BEFORE_QUOTE
            it.userContent = "<div class=\"mail_android_message\" style=\"line-height: 1; padding: 0.5em\">$html</div>"
            it.toString()
        } ?: "<html><body>$html</body></html>"
    }

    fun setText(text: String): HtmlMailBuilder {
        this.text = text
        return this
    }

    fun setQuotedMail(quotedMail: QuotedMail?): HtmlMailBuilder {
        this.quotedMail = quotedMail
        return this
    }

    /**
     * Escapes the HTML special characters of the given text.
     */
    private fun htmlEncode(toEncode: String): String {
        val out = StringBuilder()
        var i = 0
        val len = toEncode.length
        // Example: "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". All other characters are copied
        // unchanged.
        while (i < len) {
            val toEncodeChar = toEncode[i++]
            when (toEncodeChar) {
                '<' -> out.append("&lt;")
                '>' -> out.append("&gt;")
                '&' -> out.append("&amp;")
                '\'' -> out.append("&#39;")
                '"' -> out.append("&quot;")
                else -> out.append(toEncodeChar)
            }
        }
        return out.toString()
    }

    fun shouldLinkify(linkify: Boolean): HtmlMailBuilder {
        this.linkify = linkify
        return this
    }

    /**
     * Runs on already escaped text, so matched URLs may contain entities such as "&amp;".
     */
    private fun linkify(html: String): String {
        val sb = StringBuffer()
        val matcher = webUrlPattern.webUrlMatcher.matcher(html)
        while (matcher.find()) {
            val match = matcher.start()
            // A match right after '@' is the domain part of an email address, so it is written
            // back unchanged ($0) and not linked.
            if (match != 0 && html[match - 1] == '@') {
                matcher.appendReplacement(sb, "\$0")
                continue
            }
            val scheme = matcher.group()
            if (scheme.indexOf(':') > 0) {
                matcher.appendReplacement(sb, "<a href=\"\$0\">\$0</a>")
            } else {
                matcher.appendReplacement(sb, "<a href=\"http://\$0\">\$0</a>")
            }
        }
        // Copies the text after the last match; without this call the tail would be lost.
        matcher.appendTail(sb)
        return sb.toString()
    }
}
