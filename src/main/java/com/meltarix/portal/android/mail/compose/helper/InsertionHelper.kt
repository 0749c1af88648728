/*
 * Finds the index just after the opening body tag and the index of the last closing body tag, and
 * records them on an InsertableHtmlContent that also receives the full text. Either index is left
 * unset when its tag is missing.
 */
package com.meltarix.portal.android.mail.compose.helper

/**
 * Finds where in the html of a mail a quote starts and ends: inside the body tag when there is
 * one, else the whole text.
 */
object InsertionHelper {

    private val BODY_START = Regex("<body[^>]*>", RegexOption.IGNORE_CASE)
    private val BODY_END = Regex("</body\\s*>", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun findInsertionPoints(html: String): InsertableHtmlContent {
        val content = InsertableHtmlContent()
        content.insertContent(html)
        BODY_START.find(html)?.let { content.headerInsertionPoint = it.range.last + 1 }
        // The last match is used, so an earlier closing tag is passed over. For
        // "<html><body>hi</body></html>" the header point is 12 and the footer point is 14.
        BODY_END.findAll(html).lastOrNull()?.let { content.footerInsertionPoint = it.range.first }
        return content
    }
}
