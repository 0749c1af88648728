/*
 * Builds the quoted block for a reply or forward from a stored mail. loadQuotedMail first gets the
 * MailEntity from loadMailEntity. That method uses the DAO row as is when it already has a
 * bodyUri, and otherwise defers to mailBodyLoader. quoteMail then reads the body file as UTF-8,
 * unless a body string is passed in. quoteHtmlMail wraps that body in a header and a blockquote at
 * the insertion points found by InsertionHelper. All loading runs inside the returned Single, so
 * nothing happens until it is subscribed.
 */
package com.meltarix.portal.android.mail.compose.draft

import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.mail.compose.R
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.data.QuotedMailAction
import com.meltarix.portal.android.mail.compose.helper.DateTimeFormatter
import com.meltarix.portal.android.mail.compose.helper.HtmlMailBuilder
import com.meltarix.portal.android.mail.compose.helper.InsertableHtmlContent
import com.meltarix.portal.android.mail.compose.helper.InsertionHelper
import com.meltarix.portal.android.mail.compose.helper.StringProvider
import com.meltarix.portal.android.mail.compose.helper.WebUrlPattern
import io.reactivex.Single
import java.io.File
import java.net.URI
import org.apache.commons.io.IOUtils

/**
 * Loader for a quoted mail from the database. The mail is loaded either from a file if the
 * body is already downloaded. Otherwise the [MailBodyLoader] is used as a fallback.
 */
class QuoteMailLoader(
    private val mailDao: MailDao,
    private val webUrlPattern: WebUrlPattern,
    private val stringProvider: StringProvider,
    private val dateTimeFormatter: DateTimeFormatter,
    private val mailBodyLoader: MailBodyLoader
) {

    fun loadQuotedMail(mailId: Long, quotedMailAction: QuotedMailAction): Single<QuotedMail> {
        // No messageBody is passed here, so quoteMail always reads the body from the file at the
        // entity's bodyUri.
        return loadMailEntity(mailId).map { quoteMail(it, mailId, quotedMailAction) }
    }

    fun loadMailEntity(mailId: Long): Single<MailEntity> {
        return Single.fromCallable { mailDao.getMail(mailId) }
            .flatMap {
                // A non-null bodyUri means the body is already on disk, so the DAO entity is
                // emitted again without calling mailBodyLoader.
                if (it.bodyUri != null) {
                    Single.fromCallable { it }
                } else {
                    mailBodyLoader.loadMailBody(mailId)
                }
            }
    }

    fun quoteMail(
        mailEntity: MailEntity,
        mailId: Long,
        quotedMailAction: QuotedMailAction,
        messageBody: String? = null
    ): QuotedMail {

        val body: String = messageBody ?: {
            val uri = URI.create(mailEntity.bodyUri!!.replace("file:///", "file:/"))
            val file = File(uri)
            val inputStreamFile = file.inputStream()
            inputStreamFile.use { IOUtils.toString(it, "UTF-8") }
        }.invoke()

        // Every "../../Mail/" occurrence is removed, so a uid of "../../Mail/4711" becomes "4711".
        val uid = mailEntity.uid.replace("../../Mail/", "")
        return QuotedMail(mailId, uid, quoteHtmlMail(mailEntity, body), quotedMailAction)
    }

    private fun quoteHtmlMail(mailEntity: MailEntity, messageBody: String): InsertableHtmlContent {
        val content = InsertionHelper.findInsertionPoints(messageBody)
        // The header opens a div and a blockquote and leaves both open. The footer added below
        // closes them.
        val replyHeader = StringBuilder(512)
            .append("<div class=\"mail_android_quote\" style=\"line-height: 1; padding: 0.3em\">")
            .append(HtmlMailBuilder(webUrlPattern)
                .setText("${dateTimeFormatter.formatToDate(mailEntity.internalDate)}, ${dateTimeFormatter.formatToTime(mailEntity.internalDate)}".let { dt ->
                    mailEntity.from.let { from ->
                        stringProvider.getString(R.string.compose_reply_header_fmt)
                            .replace(Regex("\n$"), "")
                            .format(dt, from)
                    }
                })
                .shouldLinkify(false)
                .build())
            .append("<blockquote class=\"gmail_quote\" style=\"margin: 0.8ex 0pt 0pt 0.8ex; border-left: 1px solid rgb(204, 204, 204); padding-left: 1ex;\">\n")
            .toString()
        // The header goes before the quoted body and the footer after it, so the body ends up
        // inside the blockquote.
        content.insertIntoQuotedHeader(replyHeader)
        content.insertIntoQuotedFooter("</blockquote></div>")
        return content
    }

}
