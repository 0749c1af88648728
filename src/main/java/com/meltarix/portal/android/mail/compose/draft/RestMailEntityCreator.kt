/*
 * Two paths lead to OutboxRepresentationConverter. createOutboxRepresentation turns the typed text
 * into HTML via buildHtmlBody, writes it through MailBodyPersister under the mail's account and
 * passes the file uri with the flag true. createPgpOutboxRepresentation writes nothing and passes
 * the given PGP/MIME uri unchanged with false. Both forward the quoted mail as they got it.
 */
package com.meltarix.portal.android.mail.compose.draft

import android.text.TextUtils

import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.helper.WebUrlPattern
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxMailRepresentation

import java.net.URI

/**
 * Builds the outbox entry of a mail being sent. The typed text becomes HTML (escaped, links made
 * clickable, line breaks kept) followed by the quoted mail, and is stored as a file; an encrypted
 * mail brings its ready PGP/MIME file instead.
 */
class RestMailEntityCreator(
    private val mailBodyPersister: MailBodyPersister,
    private val webUrlPattern: WebUrlPattern,
    private val outboxRepresentationConverter: OutboxRepresentationConverter
) {

    fun createOutboxRepresentation(
        composeMailRepresentation: ComposeMailRepresentation,
        quotedMail: QuotedMail?
    ): OutboxMailRepresentation {
        val htmlBody = buildHtmlBody(composeMailRepresentation.composeMailBody, quotedMail)
        val bodyUri = mailBodyPersister.saveBody(composeMailRepresentation.composeMailData.accountId, htmlBody)
        return outboxRepresentationConverter.convertToOutboxRepresentation(
            composeMailRepresentation,
            bodyUri,
            true,
            quotedMail
        )
    }

    fun createPgpOutboxRepresentation(
        composeMailRepresentation: ComposeMailRepresentation,
        pgpMimeUri: URI,
        quotedMail: QuotedMail?
    ): OutboxMailRepresentation = outboxRepresentationConverter.convertToOutboxRepresentation(
        composeMailRepresentation,
        pgpMimeUri,
        false,
        quotedMail
    )

    /**
     * Only the typed text is escaped and linkified. The quoted mail's content is appended after
     * the closing div as its toString(). With no quoted mail or no content, only the div is
     * returned.
     */
    private fun buildHtmlBody(text: String, quotedMail: QuotedMail?): String {
        val body = StringBuilder()
        body.append("<div>").append(linkify(text)).append("</div>")
        quotedMail?.content?.let { body.append(it.toString()) }
        return body.toString()
    }

    /**
     * Escapes the text and wraps every web address in a link; newlines become line breaks.
     */
    private fun linkify(text: String): String {
        val result = StringBuilder()
        val matcher = webUrlPattern.webUrlMatcher.matcher(text)
        var last = 0
        // Each match splits the text: the plain part before it is escaped, the match becomes a
        // link, and last moves past it. Whatever follows the final match is handled after the
        // loop.
        while (matcher.find()) {
            result.append(escape(text.substring(last, matcher.start())))
            val url = matcher.group()
            val href = if (url.contains("://")) url else "http://$url"
            result.append("<a href=\"").append(TextUtils.htmlEncode(href)).append("\">")
                .append(TextUtils.htmlEncode(url)).append("</a>")
            last = matcher.end()
        }
        // With no match at all, the whole text goes through escape here, so "a < b\nc" becomes "a
        // &lt; b<br>c".
        result.append(escape(text.substring(last)))
        return result.toString()
    }

    /**
     * htmlEncode runs before the newline replacement, so the inserted <br> tags are not escaped;
     * typed <, >, &, ' and " become entities.
     */
    private fun escape(text: String): String = TextUtils.htmlEncode(text).replace("\n", "<br>")
}
