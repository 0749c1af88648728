package localserver

import java.awt.Image
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.imageio.ImageIO
import localserver.LocalServer.BASE
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the mail REST service (https://localhost/mail/, "mailInfo" of the mobile context), over each signed-in
 * address's [Mailbox]. Folders live under "Folder", mails under "Mail"; the URIs it hands out are relative to the
 * request's own address, as the app resolves them ("../../Mail/7" in a folder's mail list, "7" in a search).
 *
 * Folder list with ETag; a folder's mails by page ("amount"), with its ETag and the conditions of the app's sync
 * ("mail.internaldate.after:", "...before:", "mail.revision.min:"), or as a list of ids (text/uri-list); bodies,
 * attachments, thumbnails and temporary attachment addresses; sending (Mail/Submission: into the sender's Sent folder
 * and each recipient's inbox that is here); drafts stored and replaced; flags and moves by batch, trash, spam, emptying
 * spam and trash; folders added, renamed, moved, deleted and their expiry days; search; read receipts; one-click
 * unsubscribe (recorded with the mailbox). A mail carries its PGP type as its sender submitted it, its smart inbox
 * categories ([Categories]; searched by "mail.attribute.tag:" and "...without-tag:") and, from a sender that [Logos]
 * trusts, the seal and logo id.
 */
object MailService {

    private const val PATH = "/mail/"
    private const val SEARCH_PREFIX = ""
    private const val LIST_PREFIX = "../../Mail/"
    private const val BATCH_UPDATE = "application/vnd.ui.trinity.message.batchupdate-v2+json"

    /** Temporary addresses of attachments, handed out on request (text/vnd.ui.trinity.fetchuri+plain). */
    private val temporary = mutableMapOf<String, Attachment>()

    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        if (!url.encodedPath.startsWith(PATH)) return null
        val path = url.pathSegments.drop(1)
        val address = SignIn.addressOf(request)
        return synchronized(Mailboxes) {
            when (path.first()) {
                "Unsubscribe" -> unsubscribe(path[1])
                "Temporary" -> temporary[path[1]]?.let { attachment(it) } ?: status(404)
                else -> address?.let { Mailboxes.of(it) }?.let { Call(it, request, url, path).answer() } ?: status(401)
            }
        }
    }

    private class Call(val mailbox: Mailbox, val request: RecordedRequest, val url: HttpUrl, val path: List<String>) {

        val body: String by lazy { request.body.readUtf8() }
        val accept = request.getHeader("Accept").orEmpty()

        fun answer(): MockResponse? = when (path.first()) {
            "Folder" -> folders()
            "Mail" -> mails()
            else -> null
        }

        private fun folders(): MockResponse? {
            val folder = path.getOrNull(1)?.let { mailbox.findFolder(it) ?: return status(404) }
            return when {
                folder == null && request.method == "GET" -> withETag(mailbox.revision) { folderList() }
                folder == null && request.method == "POST" -> addFolder(JSONObject(body))
                path.size == 2 && request.method == "PATCH" -> updateFolder(folder!!, JSONObject(body))
                path.size == 2 && request.method == "DELETE" -> status(204).also { mailbox.removeFolder(folder!!) }
                path.getOrNull(2) != "Mail" -> null
                request.method == "GET" && accept == "text/uri-list" ->
                    MockResponse().setBody(select(folder!!, url.queryParameterValues("condition")).joinToString("\n") { LIST_PREFIX + it.id })
                request.method == "GET" -> withETag(folder!!.revision) { mailList(folder) }
                request.method == "DELETE" -> status(204).also { mailbox.mails.filter { it.folder == folder }.forEach(mailbox::remove) }
                request.method == "POST" -> content(JSONObject(body)).let { content ->
                    overLimit(content, 0) ?: mailbox.add(folder!!, content, seen = true).let { status(201).setHeader("Location", LIST_PREFIX + it.id) }
                }
                else -> null
            }
        }

        private fun mails(): MockResponse? {
            val id = path.getOrNull(1)?.toLongOrNull()
            if (id != null) return mailbox.mail(id)?.let { mail(it) } ?: status(404)
            return when (path.getOrNull(1)) {
                null -> when (request.method) {
                    "PATCH" -> batchUpdate(JSONObject(body))
                    "DELETE" -> {
                        val trash = url.queryParameter("markAsDelete") == "true"
                        mailsOf(JSONArray(body)).forEach { if (trash) mailbox.move(it, mailbox.folder("TRASH")) else mailbox.remove(it) }
                        status(204)
                    }
                    else -> null
                }
                "Search" -> search(JSONObject(body))
                "Move" -> {
                    val json = JSONObject(body)
                    val to = mailbox.findFolder(json.getString("destinationFolderURI").substringAfterLast('/'))
                        ?: return status(404).setHeader("X-UI-Enhanced-Status", "FLD_NOT_FOUND")
                    batch(json.getJSONArray("mailURIs")) { mailbox.move(it, to) }
                }
                "Spam" -> {
                    mailsOf(JSONArray(body)).forEach { mailbox.move(it, mailbox.folder("SPAM")) }
                    json(JSONObject().put("mails", JSONArray()).put("totalCount", 0))
                }
                "Submission" -> submit(JSONObject(body))
                else -> null
            }
        }

        private fun mail(mail: Mail): MockResponse? = when (path.getOrNull(2)) {
            null -> when {
                request.method == "PUT" -> content(JSONObject(body)).let { content ->
                    overLimit(content, MailAccountInfo.sizeOf(mail.content)) ?: run {
                        mail.content = content
                        mailbox.changed(mail)
                        json(mailJson(mail, SEARCH_PREFIX)).setResponseCode(201).setHeader("Location", mail.id.toString())
                    }
                }
                accept == "text/rfc822-headers" -> MockResponse().setHeader("Content-Type", accept).setBody(
                    mail.content.run { "From: $from\r\nTo: ${to.joinToString()}\r\nSubject: $subject\r\nDate: ${DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(date).atOffset(ZoneOffset.UTC))}\r\n" }
                )
                else -> json(mailJson(mail, SEARCH_PREFIX))
            }
            "Body" -> if (accept == "text/plain") text(mail.content.plainText(), "text/plain") else text(mail.content.htmlText(), "text/html")
            "PreviewText" -> text(mail.content.plainText().take(500), "text/plain")
            "Attachment" -> mail.content.attachments.getOrNull((path.getOrNull(3)?.toIntOrNull() ?: 0) - 1)?.let { attachment ->
                when {
                    accept.startsWith("image/vnd.ui.trinity.thumbnail") -> thumbnail(attachment)
                    accept.startsWith("text/vnd.ui.trinity.fetchuri") ->
                        text("$BASE${PATH}Temporary/" + java.util.UUID.randomUUID().toString().also { temporary[it] = attachment }, "text/plain")
                    else -> attachment(attachment)
                }
            } ?: status(404)
            "DispositionNotification", "DenyDispositionNotification" -> when {
                mail.receipt != null -> status(409)
                // the app takes 200 for a receipt sent, 204 for one denied
                else -> status(if (path[2] == "DispositionNotification") 200 else 204).also {
                    mail.receipt = if (path[2] == "DispositionNotification") "sent" else "denied"
                    mailbox.changed(mail)
                    if (mail.receipt == "sent") mail.content.dispositionNotificationTo.forEach { requester ->
                        Mailboxes.of(MailContent.address(requester))?.let {
                            it.add(it.folder("INBOX"), MailContent(mailbox.address, listOf(requester), "Read: ${mail.content.subject}",
                                "The mail \"${mail.content.subject}\" to ${mailbox.address} was read."))
                        }
                    }
                }
            }
            else -> null
        }

        /** The answer with its ETag, or "not modified" to a request that names that ETag already. */
        private fun withETag(revision: Long, body: () -> JSONObject): MockResponse = "\"$revision\"".let { etag ->
            if (request.getHeader("If-None-Match") == etag) status(304) else json(body()).setHeader("ETag", etag)
        }

        private fun folderList(): JSONObject = JSONObject().put("folder", JSONArray(mailbox.folders.filter { it.parent == null }.map(::folderJson)))

        private fun folderJson(folder: Folder): JSONObject {
            val mails = mailbox.mails.filter { it.folder == folder }
            return JSONObject().put("folderIdentifier", folder.id.toString())
                .put("attribute", JSONObject().put("folderName", folder.name).put("folderFullname", folder.fullName)
                    .put("folderType", folder.type).put("expireDays", folder.expireDays))
                .put("quota", JSONObject().put("totalMessages", mails.size).put("unreadMessages", mails.count { !it.seen }))
                .put("folders", JSONObject().put("folder", JSONArray(mailbox.folders.filter { it.parent == folder }.map(::folderJson))))
        }

        private fun addFolder(json: JSONObject): MockResponse {
            val parent = json.optString("parentFolderId").takeIf { it.isNotEmpty() }?.let { mailbox.findFolder(it) ?: return status(404) }
            return status(201).setHeader("Location", "Folder/${mailbox.addFolder(json.getString("folderName"), parent).id}")
        }

        private fun updateFolder(folder: Folder, json: JSONObject): MockResponse {
            if (json.has("folderName")) folder.name = json.getString("folderName")
            if (json.has("expire")) folder.expireDays = json.getInt("expire")
            if (json.has("parentFolderURI")) {
                folder.parent = mailbox.findFolder(json.getString("parentFolderURI").substringAfterLast('/')) ?: return status(404)
            }
            mailbox.changed(folder)
            return status(200)
        }

        /** A page of the folder's mails, newest first, that meet the request's conditions. */
        private fun mailList(folder: Folder): JSONObject {
            val mails = select(folder, url.queryParameterValues("condition"))
            val amount = url.queryParameter("amount")?.toIntOrNull() ?: mails.size
            return JSONObject().put("mails", JSONArray(mails.take(amount).map { mailJson(it, LIST_PREFIX) })).put("totalCount", mails.size)
        }

        private fun select(folder: Folder, conditions: List<String?>): List<Mail> =
            mailbox.mails.filter { mail -> mail.folder == folder && conditions.all { it == null || meets(mail, it) } }
                .sortedByDescending { it.internalDate }

        private fun search(json: JSONObject): MockResponse {
            val conditions = json.optJSONArray("condition").strings()
            val excluded = json.optJSONArray("excludeFolderTypeOrId").strings()
            val found = mailbox.mails.filter { mail ->
                mail.folder.type !in excluded && mail.folder.id.toString() !in excluded && conditions.all { meets(mail, it) }
            }.sortedByDescending { it.internalDate }
            val page = found.drop(json.optInt("offset")).take(if (json.has("amount")) json.getInt("amount") else found.size)
            return json(JSONObject().put("mails", JSONArray(page.map { mailJson(it, SEARCH_PREFIX) })).put("totalCount", found.size))
        }

        /** One search or sync condition ("name:value") of the app's requests. */
        private fun meets(mail: Mail, condition: String): Boolean {
            val value = condition.substringAfter(':')
            return when (condition.substringBefore(':')) {
                "mail.header" -> {
                    val query = value.substringAfter(':')
                    value.substringBefore(':').split(',').any { field(mail.content, it).contains(query, ignoreCase = true) }
                }
                "mail.id.in" -> mail.id.toString() in value.split(',').map { it.substringAfterLast('/') }
                "mail.internaldate.after" -> mail.internalDate >= value.toLong()
                "mail.internaldate.before" -> mail.internalDate < value.toLong()
                "mail.revision.min" -> mail.revision >= (value.filter(Char::isDigit).toLongOrNull() ?: 0L)
                "mail.attribute.isFlagged" -> mail.flagged == value.toBoolean()
                "mail.attribute.isSeen" -> mail.seen == value.toBoolean()
                "mail.attribute.tag" -> value.split(',').any { it in Categories.tags(mail) }
                "mail.attribute.without-tag" -> value.split(',').none { it in Categories.tags(mail) }
                else -> true
            }
        }

        private fun field(content: MailContent, name: String): String = when (name) {
            "from" -> content.from
            "to" -> content.to.joinToString()
            "cc" -> content.cc.joinToString()
            "bcc" -> content.bcc.joinToString()
            "subject" -> content.subject
            "body" -> content.plainText()
            else -> ""
        }

        /** The flags and folder moves of a batch update ({"read": true, "mailURIs": [...]}). */
        private fun batchUpdate(json: JSONObject): MockResponse = batch(json.getJSONArray("mailURIs")) { mail ->
            if (json.has("read")) mail.seen = json.getBoolean("read")
            if (json.has("flagged")) mail.flagged = json.getBoolean("flagged")
            if (json.has("replied")) mail.replied = json.getBoolean("replied")
            if (json.has("forwarded")) mail.forwarded = json.getBoolean("forwarded")
            if (json.has("folderType")) mailbox.move(mail, mailbox.folder(json.getString("folderType"))) else mailbox.changed(mail)
        }

        /** Applies [change] to each mail and answers each mail's status by its id. */
        private fun batch(uris: JSONArray, change: (Mail) -> Unit): MockResponse {
            val result = JSONObject()
            uris.strings().map { it.substringAfterLast('/') }.forEach { id ->
                val mail = id.toLongOrNull()?.let { mailbox.mail(it) }
                mail?.let(change)
                result.put(id, JSONObject().put("status", if (mail == null) 404 else 200).put("detail", if (mail == null) "Not Found" else "OK"))
            }
            return json(result)
        }

        private fun mailsOf(uris: JSONArray): List<Mail> =
            uris.strings().mapNotNull { uri -> uri.substringAfterLast('/').toLongOrNull()?.let { mailbox.mail(it) } }

        /** Sends the mail: into the sender's Sent folder and into the inbox of each recipient that has a mailbox here. */
        private fun submit(json: JSONObject): MockResponse {
            val content = content(json)
            if (url.queryParameter("saveInSentFolder") != "false") mailbox.add(mailbox.folder("SENT"), content, seen = true)
            content.recipients.distinct().mapNotNull { Mailboxes.of(it) }.forEach { it.add(it.folder("INBOX"), content) }
            mailOf(url.queryParameter("repliedMailURI"))?.let { it.replied = true; mailbox.changed(it) }
            mailOf(url.queryParameter("forwardedMailURI"))?.let { it.forwarded = true; mailbox.changed(it) }
            return MockResponse().setHeader("Content-Type", "text/event-stream").setBody("event: success\ndata: sent\n\n")
        }

        /** A draft over the mail size limit or the mailbox's quota (the draft it replaces, [replaced] in size, freed): 409 with the reason the app reads. */
        private fun overLimit(content: MailContent, replaced: Long): MockResponse? = when {
            MailAccountInfo.sizeOf(content) > MailAccountInfo.MAX_MAIL_SIZE -> "MAIL_SIZE_LIMIT_EXCEEDED"
            MailAccountInfo.usedSize(mailbox) - replaced + MailAccountInfo.sizeOf(content) > MailAccountInfo.MAX_SIZE -> "QUOTA_EXCEEDED"
            else -> null
        }?.let { status(409).setHeader("X-UI-Enhanced-Status", it) }

        private fun mailOf(uri: String?): Mail? = uri?.substringAfterLast('/')?.toLongOrNull()?.let { mailbox.mail(it) }

        /** A mail as the app writes it to send or to store as a draft (application/vnd.ui.trinity.minimalmailmessage+json). */
        private fun content(json: JSONObject): MailContent {
            val header = json.getJSONObject("mailHeader")
            return MailContent(
                from = header.optString("from"),
                to = header.optJSONArray("to").strings(),
                cc = header.optJSONArray("cc").strings(),
                bcc = header.optJSONArray("bcc").strings(),
                subject = header.optString("subject"),
                date = header.optLong("date", System.currentTimeMillis()),
                priority = header.optString("priority").toIntOrNull() ?: 3,
                dispositionNotificationTo = header.optJSONArray("dispositionNotificationTo").strings(),
                pgpType = json.optJSONObject("pgpType")?.optString("value"),
                html = json.optString("htmlBody"),
                text = json.optString("plaintextBody"),
                attachments = json.optJSONArray("attachments")?.let { array ->
                    (0 until array.length()).map { array.getJSONObject(it) }.map { attachment ->
                        Attachment(attachment.optString("filename"), attachment.optString("contentType"), data(attachment))
                    }
                }.orEmpty(),
            )
        }

        /** An attachment's content: sent along (base64), forwarded from a mail here ("7/Attachment/1") or fetched. */
        private fun data(attachment: JSONObject): ByteArray = when {
            attachment.has("base64data") -> Base64.getMimeDecoder().decode(attachment.getString("base64data"))
            attachment.has("attachmentRef") -> attachment.getString("attachmentRef").split('/').let { ref ->
                mailbox.mail(ref[0].toLong())?.content?.attachments?.getOrNull(ref.last().toInt() - 1)?.data
            } ?: ByteArray(0)
            attachment.has("attachmentURI") -> runCatching {
                OkHttpClient().newCall(Request.Builder().url(attachment.getString("attachmentURI")).build()).execute()
                    .use { it.body!!.bytes() }
            }.getOrDefault(ByteArray(0))
            else -> ByteArray(0)
        }

        private fun mailJson(mail: Mail, prefix: String): JSONObject {
            val uri = prefix + mail.id
            val content = mail.content
            val tags = Categories.tags(mail)
            val energy = Categories.energyProviderClass(mail)
            return JSONObject().put("mailURI", uri).put("mailBodyURI", "$uri/Body")
                .put("seen", mail.seen).put("flagged", mail.flagged).put("replied", mail.replied).put("forwarded", mail.forwarded)
                .put("shopping", "shopping" in tags).put("socialMediaMail", "socialmedia" in tags).put("datingMail", "dating" in tags)
                .put("energyMail", energy != null).put("energyProviderClass", energy)
                .put("mailHeader", JSONObject().put("from", content.from).put("to", JSONArray(content.to)).put("cc", JSONArray(content.cc))
                    .put("bcc", JSONArray(content.bcc)).put("subject", content.subject).put("date", content.date)
                    .put("priority", content.priority).put("dispositionNotificationTo", JSONArray(content.dispositionNotificationTo)))
                .put("attribute", JSONObject().put("folderIdentifier", mail.folder.id.toString()).put("mailIdentifier", mail.id.toString())
                    .put("internalDate", mail.internalDate).put("pgpType", content.pgpType?.let { JSONObject().put("value", it) })
                    .put("hasHtmlDisplayPart", content.html.isNotEmpty()).put("hasDisplayParts", true))
                .put("attachments", JSONObject().put("attachment", JSONArray(content.attachments.mapIndexed { index, attachment ->
                    JSONObject().put("attachmentURI", "$uri/Attachment/${index + 1}").put("temporaryURIfactoryURI", "$uri/Attachment/${index + 1}")
                        .put("filename", attachment.filename).put("contentType", attachment.contentType)
                        .put("estimatedSize", attachment.data.size).put("contentId", "${index + 1}").put("inline", false)
                })))
                .apply {
                    if (content.dispositionNotificationTo.isNotEmpty() && mail.receipt == null && mail.folder.type != "SENT") {
                        put("dispositionNotificationSubmissionUri", "$uri/DispositionNotification")
                        put("denyDispositionNotificationSubmissionUri", "$uri/DenyDispositionNotification")
                    }
                    Logos.trustedLogoId(content.from)?.let {
                        put("security", JSONObject().put("logoId", it).put("checkId", it).put("trustedSenderInboxMailSealURI", Logos.SEAL_URI))
                    }
                    content.unsubscribeTo?.let {
                        put("newsletter", true).put("oneClickNewsletterUnsubscription", true)
                            .put("newsletterUnsubscribeUri", "$BASE${PATH}Unsubscribe/${mail.unsubscribeKey}")
                    }
                }
        }
    }

    private fun unsubscribe(key: String): MockResponse = Mailboxes.all().firstNotNullOfOrNull { mailbox ->
        mailbox.mails.firstOrNull { it.unsubscribeKey == key }?.let { mail ->
            mailbox.unsubscribed.add(mail.content.unsubscribeTo!!)
            status(200)
        }
    } ?: status(404)

    private fun attachment(attachment: Attachment) = MockResponse().setHeader("Content-Type", attachment.contentType)
        .setBody(okio.Buffer().write(attachment.data))

    /** A JPEG of the requested size (`width="120"; height="80"`) of an image attachment; none for other files. */
    private fun Call.thumbnail(attachment: Attachment): MockResponse {
        val image = runCatching { ImageIO.read(ByteArrayInputStream(attachment.data)) }.getOrNull() ?: return status(404)
        val size = Regex("""(width|height)="?(\d+)""").findAll(accept).associate { it.groupValues[1] to it.groupValues[2].toInt() }
        val width = size["width"]?.takeIf { it > 0 } ?: image.width
        val height = size["height"]?.takeIf { it > 0 } ?: image.height
        val thumbnail = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        thumbnail.createGraphics().apply { drawImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null); dispose() }
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(thumbnail, "jpg", it) }
        return MockResponse().setHeader("Content-Type", "image/jpeg").setBody(okio.Buffer().write(jpeg.toByteArray()))
    }

    private fun text(text: String, type: String) = MockResponse().setHeader("Content-Type", "$type;charset=utf-8").setBody(text)

    private fun JSONArray?.strings(): List<String> = this?.let { array -> (0 until array.length()).map { array.getString(it) } }.orEmpty()

    private fun MailContent.plainText(): String = text.ifEmpty {
        html.replace(Regex("<br\\s*/?>|</p>", RegexOption.IGNORE_CASE), "\n").replace(Regex("<[^>]*>"), "")
            .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&nbsp;", " ").replace("&amp;", "&")
    }

    private fun MailContent.htmlText(): String = html.ifEmpty {
        "<html><body>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>") + "</body></html>"
    }
}
