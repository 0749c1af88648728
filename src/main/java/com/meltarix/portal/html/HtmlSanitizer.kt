package com.meltarix.portal.html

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
}
