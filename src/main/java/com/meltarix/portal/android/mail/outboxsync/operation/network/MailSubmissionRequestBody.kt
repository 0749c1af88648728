package com.meltarix.portal.android.mail.outboxsync.operation.network

import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerationException
import com.fasterxml.jackson.core.JsonGenerator
import com.meltarix.portal.android.mail.outboxsync.enums.OutboxAttachmentSourceType
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.net.URI
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import org.apache.commons.io.IOUtils

/**
 * Create the JSON data for the request.
 *
 * - writes the mail header
 * - writes the PGP type
 * - writes the message body
 * - writes the attachments
 */
class MailSubmissionRequestBody(
        private val outboxMail: MailSubmissionMail,
        private val attachmentRepresentations: List<MailSubmissionAttachment>
) : RequestBody() {
    override fun contentType(): MediaType? {
        return "application/vnd.ui.trinity.minimalmailmessage+json".toMediaTypeOrNull()
    }

    @Suppress("NestedBlockDepth")
    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val assemblyFactory = JsonFactory()
        val jsonGenerator = assemblyFactory.createGenerator(sink.outputStream(), JsonEncoding.UTF8)

        try {
            jsonGenerator.writeStartObject()
            writeMessageHeader(jsonGenerator)
            writePgpType(jsonGenerator)
            try {
                writeMessageBody(jsonGenerator)
            } catch (e: FileNotFoundException) {
                throw MailSubmissionBodyNotFoundException(e)
            }

            try {
                writeMessageAttachments(jsonGenerator)
            } catch (e: FileNotFoundException) {
                throw MailSubmissionAttachmentNotFoundException(e)
            }
            jsonGenerator.writeEndObject()
            jsonGenerator.flush()
        } catch (e: JsonGenerationException) {
            // JSON generation errors are rethrown as IOException, the only checked type writeTo
            // declares.
            throw IOException("JsonGenerationException during writing JSON stream", e)
        }
    }

    private fun writeMessageHeader(jsonGenerator: JsonGenerator) {
        jsonGenerator.writeFieldName("mailHeader")
        jsonGenerator.writeStartObject()

        // from
        jsonGenerator.writeStringField("from", outboxMail.from)

        // to, cc, bcc
        jsonGenerator.writeFieldName("to")
        writeAddressArray(jsonGenerator, outboxMail.toAddressArray)
        jsonGenerator.writeFieldName("cc")
        writeAddressArray(jsonGenerator, outboxMail.ccAddressArray)
        jsonGenerator.writeFieldName("bcc")
        writeAddressArray(jsonGenerator, outboxMail.bccAddressArray)

        // subject
        jsonGenerator.writeStringField("subject", outboxMail.subject)

        // date
        jsonGenerator.writeNumberField("date", outboxMail.creationDate)

        // prio
        jsonGenerator.writeStringField("priority", outboxMail.priorityInt.toString())

        // request MDN
        if (outboxMail.dispositionNotificationRequested) {
            // notify the same person we are sending from
            jsonGenerator.writeFieldName("dispositionNotificationTo")
            writeAddressArray(jsonGenerator, outboxMail.fromAddressArray)
        }
        jsonGenerator.writeEndObject()
    }

    /**
     * Write the PGP type in case a message is sent encrypted or signed.
     */
    private fun writePgpType(jsonGenerator: JsonGenerator) {
        val pgpType = outboxMail.pgpType
        if (isPgpMail(pgpType)) {
            jsonGenerator.writeFieldName("pgpType")
            jsonGenerator.writeStartObject()
            jsonGenerator.writeStringField("value", pgpType)
            jsonGenerator.writeEndObject()
        }
    }

    private fun writeMessageBody(jsonGenerator: JsonGenerator) {

        // The writer is physically working on the outputStream, but is knowing if it's json stuff.
        // When asked to write a byte array, the normal behaviour is to write it as base64 binary data, what'd be around 33% longer as the raw byte array.
        // But we cannot write UTF-8 directly, because this implicitly writes it as byte array (with base64 encoding).
        // This why we have to create a new OutputStream:
        // 1) skips all calls to close() and flush(). Closing the generator twice would raise an exception
        // 2) ensures all bytes are created verbatim (no base64)
        // 3) allows streaming for the painfully long String body
        if (outboxMail.isHtml) {
            jsonGenerator.writeFieldName("htmlBody")
        } else {
            jsonGenerator.writeFieldName("plaintextBody")
        }
        val bodyFileURI = createFileURI(outboxMail.bodyUriString)
        // Writes go straight to the generator's target stream; the cast holds only because the
        // generator was created over an OutputStream.
        val outputStream = JsonStringOutputStream(jsonGenerator.outputTarget as OutputStream)
        if (bodyFileURI == null) {
            writeStringValueForBody(jsonGenerator, outputStream, "")
        } else {
            // A body URI that is not a "file:" URI is sent as an empty string instead of failing.
            FileInputStream(File(bodyFileURI)).use { inputStream ->
                prepareJsonGenerator(jsonGenerator)
                // Bytes are copied verbatim between quotes written by hand, so the file content
                // must already be valid inside a JSON string.
                IOUtils.copy(inputStream, outputStream)
                outputStream.flush()
                // Closes the string value opened in prepareJsonGenerator; without it the JSON
                // stays unterminated.
                jsonGenerator.writeRaw("\"")
            }
        }
    }

    private fun isPgpMail(pgpType: String?): Boolean {
        // Only types containing "pgp/inline" or "pgp/mime" count; anything else, including null,
        // omits the pgpType field.
        return pgpType != null && (pgpType.contains("pgp/inline") || pgpType.contains("pgp/mime"))
    }

    private fun createFileURI(uriString: String?): URI? {
        // Null, empty and non-"file:" strings all yield null, which callers treat as "no local
        // file".
        return if (uriString == null || uriString.length == 0 || !uriString.startsWith("file:")) {
            null
        } else URI.create(uriString)

    }

    private fun writeStringValueForBody(jsonGenerator: JsonGenerator, outStream: JsonStringOutputStream, body: String) {
        prepareJsonGenerator(jsonGenerator)
        outStream.write(body.toByteArray(Charsets.UTF_8))
        outStream.flush()
        jsonGenerator.writeRaw("\"")
    }

    @Throws(IOException::class)
    private fun prepareJsonGenerator(jsonGenerator: JsonGenerator) {
        // An empty raw value makes the generator write any pending separator, so the hand-written
        // quote lands in the right place.
        jsonGenerator.writeRawValue("")
        jsonGenerator.writeRaw("\"")
        // Flushing here pushes the generator's buffered output out before raw bytes bypass it;
        // otherwise they would come out of order.
        jsonGenerator.flush()
    }

    private fun writeMessageAttachments(jsonGenerator: JsonGenerator) {
        jsonGenerator.writeArrayFieldStart("attachments")
        for (attachment in attachmentRepresentations) {
            writeMessageAttachment(jsonGenerator, attachment)
        }
        jsonGenerator.writeEndArray()
    }

    private fun writeMessageAttachment(jsonGenerator: JsonGenerator, attachment: MailSubmissionAttachment) {

        jsonGenerator.writeStartObject()
        jsonGenerator.writeStringField("contentType", attachment.contentType)
        jsonGenerator.writeStringField("filename", attachment.filename)

        when (attachment.attachmentSourceType) {
            OutboxAttachmentSourceType.SMART_DRIVE -> {
                val attachmentRef = attachment.attachmentRef
                // Remote references are written only when present; a null ref leaves just
                // contentType and filename.
                if (attachmentRef != null) {
                    jsonGenerator.writeStringField("attachmentURI", attachmentRef)
                }
            }
            OutboxAttachmentSourceType.FORWARDED -> {
                val attachmentRef = attachment.attachmentRef
                if (attachmentRef != null) {
                    jsonGenerator.writeStringField("attachmentRef", attachmentRef)
                }
            }
            OutboxAttachmentSourceType.LOCAL_FILESYSTEM -> {
                // "base64data" is written only for a "file:" ref; a missing or non-file ref
                // leaves just contentType and filename.
                val attachmentRef = attachment.attachmentRef
                attachmentRef?.let { ref ->
                    val uri = createFileURI(ref)
                    if (uri != null) {
                        jsonGenerator.writeFieldName("base64data")
                        FileInputStream(File(uri)).use { inputStream ->
                            jsonGenerator.writeBinary(inputStream, -1)
                        }
                    }
                }
            }
            else -> {
            }
        }

        jsonGenerator.writeEndObject()
    }

    private fun writeAddressArray(generator: JsonGenerator, addresses: Array<String>) {
        generator.writeStartArray()
        for (address in addresses) {
            generator.writeString(address)
        }
        generator.writeEndArray()
    }
}
