package localserver

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the office viewer service ("OpenOfficeViewer" of the mobile context, https://localhost/officeviewer/):
 * `SupportedFileTypes` names the file endings it previews, `Preview/{mailId}/{cid}` answers an attachment of the
 * signed-in address's mail (the last segments of the mail's and the attachment's addresses) as PDF bytes. A PDF is
 * answered as itself. No office-to-PDF converter is to be had here: for a supported type this stand-in writes a plain
 * one-page PDF of its own (by hand, with the JDK), showing the file's name and, for a text file, its first lines.
 */
object OpenOfficeViewer {

    private const val PATH = "/officeviewer/"

    val mobileContext = mapOf("OpenOfficeViewer" to mapOf("baseURI" to "${LocalServer.BASE}$PATH", "atHint" to "officeviewer"))

    private val supported = listOf("doc", "docx", "odt", "rtf", "txt", "xls", "xlsx", "ods", "ppt", "pptx", "odp")

    fun answer(request: RecordedRequest): MockResponse? {
        val url = request.requestUrl ?: return null
        if (!url.encodedPath.startsWith(PATH) || request.method != "GET") return null
        val address = SignIn.addressOf(request) ?: return status(401)
        val path = url.pathSegments.drop(1)
        return when (path.firstOrNull()) {
            "SupportedFileTypes" -> json(JSONObject().put("fileTypesAllowed", JSONArray(supported)))
            "Preview" -> synchronized(Mailboxes) {
                val attachment = path.getOrNull(1)?.toLongOrNull()?.let { Mailboxes.of(address)?.mail(it) }
                    ?.content?.attachments?.getOrNull((path.getOrNull(2)?.toIntOrNull() ?: 0) - 1)
                when {
                    attachment == null -> status(404)
                    attachment.contentType.contains("pdf", ignoreCase = true) -> pdf(attachment.data)
                    attachment.filename.substringAfterLast('.').lowercase() in supported -> pdf(pageOf(attachment))
                    else -> status(415)
                }
            }
            else -> null
        }
    }

    private fun pdf(bytes: ByteArray) = MockResponse().setHeader("Content-Type", "application/pdf").setBody(okio.Buffer().write(bytes))

    /** One A4 page naming the file; a text file's first lines below. */
    private fun pageOf(attachment: Attachment): ByteArray {
        val lines = listOf(attachment.filename, "") +
            if (attachment.contentType.startsWith("text/")) String(attachment.data).lines().take(40) else emptyList()
        val text = lines.joinToString(" T* ") { "(" + it.filter { c -> c in ' '..'~' }.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj" }
        val content = "BT /F1 12 Tf 14 TL 56 780 Td $text ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { index, body -> pdf.length.also { pdf.append("${index + 1} 0 obj\n$body\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append("%010d 00000 n \n".format(it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return pdf.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
