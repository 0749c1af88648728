package com.meltarix.portal.html

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.safety.Cleaner
import org.jsoup.safety.Safelist

/**
 * Makes a mail's HTML safe to show: scripts, forms, frames and event handlers go, the head keeps
 * only harmless elements.
 */
object HtmlSanitizer {

    private val safelist: Safelist = Safelist.relaxed()
        .addTags("center", "font", "hr", "span", "div", "style")
        .addAttributes(":all", "style", "class", "id", "align", "bgcolor", "color", "width", "height", "dir")
        .addAttributes("table", "border", "cellpadding", "cellspacing")
        .addAttributes("font", "face", "size")
        .addProtocols("img", "src", "cid", "data")
        .addProtocols("a", "href", "mailto", "tel")
        .preserveRelativeLinks(true)

    @JvmStatic
    fun sanitize(html: String?): String {
        if (html.isNullOrEmpty()) {
            return ""
        }
        val dirty = Jsoup.parse(html)
        val cleanHead = HeadCleaner().clean(dirty)
        val clean: Document = Cleaner(safelist).clean(dirty)
        clean.head().html(cleanHead.html())
        return clean.outerHtml()
    }

    /**
     * Wraps plain text into a sanitized HTML page.
     */
    @JvmStatic
    fun htmlify(text: String?): String =
        "<html><head></head><body>" + HtmlConverter.textToHtmlFragment(text) + "</body></html>"

    /**
     * Reads a mail body (in the charset of [contentType], UTF-8 when none), sanitizes it — plain
     * text is first turned into HTML — and writes the result as UTF-8 to [file]. Returns true, as
     * the written content is sanitized. The stream is read to its end but not closed.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun sanitizeStreamAndSaveHTMLToFile(inputStream: InputStream, file: File, contentType: String?): Boolean {
        val charset = charsetOf(contentType)
        val body = inputStream.readBytes().toString(charset)
        val isPlainText = contentType?.contains("text/plain", ignoreCase = true) == true
        val sanitized = if (isPlainText) sanitize(htmlify(body)) else sanitize(body)
        file.writeText(sanitized, Charsets.UTF_8)
        return true
    }

    private fun charsetOf(contentType: String?): Charset {
        val name = contentType
            ?.split(';')
            ?.map { it.trim() }
            ?.firstOrNull { it.startsWith("charset=", ignoreCase = true) }
            ?.substringAfter('=')
            ?.trim('"', ' ')
        return try {
            if (name.isNullOrEmpty()) Charsets.UTF_8 else Charset.forName(name)
        } catch (e: IllegalArgumentException) {
            Charsets.UTF_8
        }
    }
}
