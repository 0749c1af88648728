/*
 * Serializes a compose-time mail and its attachment list into one JSON object that is streamed
 * straight into an OkHttp request sink. writeTo drives a fixed order: the header object, an
 * optional pgpType object, one body field and the attachments array. The body value bypasses the
 * generator's own string writing: prepareJsonGenerator emits the field separator and an opening
 * quote and flushes, the bytes then go through a JsonStringOutputStream wrapped around the
 * generator's own output target, and a closing quote is written raw. Because the generator and
 * that wrapper write to the same stream, each side flushes before the other writes. Drafts build
 * HTML from stored text, signature and any quoted reply, while other mails copy the body file as
 * it is.
 */
package com.meltarix.portal.core.restmail;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.mail.compose.helper.InsertableHtmlContent;
import com.meltarix.portal.core.BodyFileHelper;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.helper.Address;
import com.meltarix.portal.helper.Charsets;
import com.meltarix.portal.html.HtmlConverter;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.model.ComposeAttachment;
import com.meltarix.portal.model.GenericComposeAttachment;
import com.meltarix.portal.model.SmartDriveComposeAttachment;
import com.meltarix.portal.model.TrinityComposeAttachment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.apache.commons.io.IOUtils;

public class RestMailMessage extends RequestBody {

    private static final String JSON_HEADER = "mailHeader";
    private static final String JSON_HEADER_FROM = "from";
    private static final String JSON_HEADER_TO = "to";
    private static final String JSON_HEADER_CC = "cc";
    private static final String JSON_HEADER_BCC = "bcc";
    private static final String JSON_HEADER_SUBJECT = "subject";
    private static final String JSON_HEADER_DATE = "date";
    private static final String JSON_HEADER_PRIORITY = "priority";
    private static final String JSON_HEADER_DISPOSITION_NOTIFICATION_TO = "dispositionNotificationTo";

    private static final String JSON_TEXT_BODY = "plaintextBody";
    private static final String JSON_HTML_BODY = "htmlBody";

    private static final String JSON_ATTACHMENTS = "attachments";
    private static final String JSON_ATTACHMENT_CONTENT_TYPE = "contentType";
    private static final String JSON_ATTACHMENT_FILE_NAME = "filename";
    private static final String JSON_ATTACHMENT_URI = "attachmentURI";
    private static final String JSON_ATTACHMENT_REF = "attachmentRef";
    private static final String JSON_ATTACHMENT_DATA = "base64data";

    private final Mail mail;
    private final boolean isDraft;
    /**
     * Must be non-null when writeTo runs, since writeMessageAttachments iterates it without a
     * check; an empty list yields an empty attachments array.
     */
    List<ComposeAttachment> attachments = null;

    /**
     * Instantiates a new rest mail message.
     *
     * @param mail
     *         the mail
     * @param attachments
     *         the attachments
     */
    public RestMailMessage(final Mail mail, final List<ComposeAttachment> attachments) {
        // Treats the message as a non-draft, so the body file is copied byte for byte instead of
        // being rebuilt as HTML.
        this(mail, attachments, false);
    }

    /**
     * Instantiates a new rest mail message.
     *
     * @param mail
     *         the mail
     * @param attachments
     *         the attachments
     * @param isDraft
     *         is draft
     */
    public RestMailMessage(final Mail mail, final List<ComposeAttachment> attachments, final boolean isDraft) {
        this.mail = mail;
        this.attachments = attachments;
        this.isDraft = isDraft;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/vnd.ui.trinity.minimalmailmessage+json");
    }

    @Override
    public void writeTo(final BufferedSink bufferedSink) throws IOException {
        // The generator writes directly to the sink's stream and is only flushed, never closed, so
        // closing the underlying stream stays with the caller.
        final JsonGenerator jsonGenerator = new JsonFactory().createGenerator(bufferedSink.outputStream(),
                JsonEncoding.UTF8);
        try {
            // The order matters: the body helpers write into the stream between fields, so they
            // must run while the generator is inside this object and after the header is complete.
            jsonGenerator.writeStartObject();
            writeMessageHeader(jsonGenerator);
            writePgpType(jsonGenerator);
            writeMessageBody(jsonGenerator);
            writeMessageAttachments(jsonGenerator);
            jsonGenerator.writeEndObject();

            // Without this flush, output still buffered in the generator would not reach the sink
            // before writeTo returns.
            jsonGenerator.flush();
        } catch (final JsonGenerationException e) {
            // RequestBody.writeTo may only throw IOException, so the JSON error and the
            // MessagingException declared by writeMessageHeader are wrapped.
            throw new IOException("JsonGenerationException during writing JSON stream", e);
        } catch (final MessagingException e) {
            throw new IOException("MessagingException during writing JSON stream", e);
        }

    }

    private void writePgpType(final JsonGenerator jsonGenerator) throws IOException {
        final String pgpType = mail.getPgpType();
        // Only types containing "pgp/inline" or "pgp/mime" add the field, for example
        // "pgpType":{"value":"pgp/mime"}; a null or any other value leaves it out.
        if (pgpType != null && (pgpType.contains("pgp/inline") || pgpType.contains("pgp/mime"))) {
            jsonGenerator.writeFieldName("pgpType");
            jsonGenerator.writeStartObject();
            jsonGenerator.writeStringField("value", pgpType);
            jsonGenerator.writeEndObject();
        }

    }

    private void writeMessageHeader(final JsonGenerator jsonGenerator) throws IOException, MessagingException {
        jsonGenerator.writeFieldName(JSON_HEADER);
        jsonGenerator.writeStartObject();

        final String fromString = mail.getFrom();
        jsonGenerator.writeStringField(JSON_HEADER_FROM, fromString);

        final Address[] toAddress = Address.parseUnencoded(mail.getTo());
        final Address[] ccAddress = Address.parseUnencoded(mail.getCc());
        final Address[] bccAddress = Address.parseUnencoded(mail.getBcc());

        jsonGenerator.writeFieldName(JSON_HEADER_TO);
        writeAddressArray(jsonGenerator, toAddress);

        jsonGenerator.writeFieldName(JSON_HEADER_CC);
        writeAddressArray(jsonGenerator, ccAddress);

        jsonGenerator.writeFieldName(JSON_HEADER_BCC);
        writeAddressArray(jsonGenerator, bccAddress);

        jsonGenerator.writeStringField(JSON_HEADER_SUBJECT, mail.getSubject());
        jsonGenerator.writeNumberField(JSON_HEADER_DATE, mail.getDate());

        final int priority = mail.getPriority();
        // A priority of 0 is sent as "3" and any other value unchanged, for example 1 becomes "1";
        // the value is a JSON string, not a number.
        jsonGenerator.writeStringField(JSON_HEADER_PRIORITY, String.valueOf(priority == 0 ? 3 : priority));

        if (mail.isDispositionNotificationRequested()) {
            // The notification addresses are parsed from the same from string, so the receipt is
            // requested back to the sender.
            final Address[] dispositionAddress = Address.parseUnencoded(fromString);
            jsonGenerator.writeFieldName(JSON_HEADER_DISPOSITION_NOTIFICATION_TO);
            writeAddressArray(jsonGenerator, dispositionAddress);
        }

        jsonGenerator.writeEndObject();
    }

    private void writeMessageBody(final JsonGenerator jsonGenerator) throws IOException {
        final String pgpType = mail.getPgpType();
        // Uses the same PGP test as writePgpType: encrypted content goes as plaintextBody,
        // everything else as htmlBody. Only the field name is written here; the helpers below
        // supply the value.
        if (pgpType != null && (pgpType.contains("pgp/inline") || pgpType.contains("pgp/mime"))) {
            jsonGenerator.writeFieldName(JSON_TEXT_BODY);
        } else {
            jsonGenerator.writeFieldName(JSON_HTML_BODY);
        }
        final Uri uri = getUriFromString(mail.getBodyUri());
        // getOutputTarget is the sink's stream passed to createGenerator, so bytes written to this
        // wrapper land right after the generator's flushed output.
        final JsonStringOutputStream jsonStringOutputStream = new JsonStringOutputStream(
                (OutputStream) jsonGenerator.getOutputTarget());

        // A missing URI, or for non-drafts a missing file, still produces an empty string value so
        // the field is never left without a value.
        if (uri == null) {
            writeStringValueForBody(jsonGenerator, jsonStringOutputStream, "");
        } else if (!isDraft) {
            final File bodyFile = BodyFileHelper.getFileFromFileUri(uri);
            if (!bodyFile.exists()) {
                writeStringValueForBody(jsonGenerator, jsonStringOutputStream, "");
            } else {
                writeStringValueFromFile(jsonGenerator, jsonStringOutputStream, bodyFile);
            }
        } else {
            // Drafts store plain text: the text and signature, joined by a newline, are converted
            // to an HTML fragment before sending.
            final String body = getDataFromFileUri(uri);
            if (TextUtils.isEmpty(body)) {
                writeStringValueForBody(jsonGenerator, jsonStringOutputStream, "");
            } else {
                String bodyContent = HtmlConverter
                        .textToHtmlFragment(body + '\n' + mail.getSignature());
                //Check to see if we have a reply/forward
                final String quotedBody = mail.getQuotedBody();
                // For a reply or forward the user's HTML is placed before the quoted content,
                // followed by two line breaks that separate it from the quote.
                if (!TextUtils.isEmpty(quotedBody)) {
                    final InsertableHtmlContent content = new InsertableHtmlContent();
                    content.insertContent(quotedBody);
                    content.setInsertionLocation(
                            InsertableHtmlContent.InsertionLocation.BEFORE_QUOTE);
                    content.setUserContent(bodyContent + "<br><br>");
                    bodyContent = content.toString();
                }

                writeStringValueForBody(jsonGenerator, jsonStringOutputStream, bodyContent);

            }
        }
    }

    /**
     * Protected so a subclass can replace file access; this version reads through the application
     * context held by ComponentProvider.
     */
    protected String getDataFromFileUri(final Uri uri) {
        return BodyFileHelper.getDataFromFileUri(
                ComponentProvider.getApplicationComponent().getApplicationContext(), uri);
    }

    /**
     * Protected lookup hook; a null result makes writeMessageBody send an empty body.
     */
    protected Uri getUriFromString(final String localUri) {
        return new BodyFileHelper().getUriFromString(localUri);
    }

    private void writeStringValueFromFile(final JsonGenerator jsonGenerator, final JsonStringOutputStream jsonStringOutputStream,
            final File file) throws IOException {
        FileInputStream bodyFileInputStream = null;
        try {
            bodyFileInputStream = new FileInputStream(file);

            prepareJsonGenerator(jsonGenerator);
            // IOUtils.copy streams the whole file in chunks, so a large body is never held in
            // memory as one string.
            IOUtils.copy(bodyFileInputStream, jsonStringOutputStream);

            //Flush immediately as the raw value was written directly to the string
            // output stream and before the json generator writes the next json field
            jsonStringOutputStream.flush();

            // Written only after the wrapper's flush, so the closing quote follows the last body
            // byte.
            jsonGenerator.writeRaw("\"");
        } finally {
            Io.closeQuietly(bodyFileInputStream);
        }
    }

    private void writeStringValueForBody(final JsonGenerator jsonGenerator, final JsonStringOutputStream jsonStringOutputStream,
            final String stringValue) throws IOException {
        prepareJsonGenerator(jsonGenerator);
        jsonStringOutputStream.write(stringValue.getBytes(Charsets.UTF_8));

        //Flush immediately as the raw value was written directly to the string
        // output stream and before the json generator writes the next json field
        jsonStringOutputStream.flush();

        jsonGenerator.writeRaw("\"");
    }

    private void prepareJsonGenerator(final JsonGenerator jsonGenerator) throws IOException {
        // Writing an empty raw value makes the generator emit the ':' after the pending field name
        // and count a value for it. With the raw quote and flush the stream then ends in
        // "htmlBody":" before the wrapper writes the content bytes.
        jsonGenerator.writeRawValue("");
        jsonGenerator.writeRaw("\"");
        jsonGenerator.flush();
    }

    private void writeMessageAttachments(final JsonGenerator jsonGenerator) throws IOException {
        jsonGenerator.writeArrayFieldStart(JSON_ATTACHMENTS);
        for (final ComposeAttachment attachment : attachments) {
            writeMessageAttachment(jsonGenerator, attachment);
        }
        jsonGenerator.writeEndArray();
    }

    private void writeMessageAttachment(final JsonGenerator jsonGenerator, final ComposeAttachment attachment) throws IOException {
        jsonGenerator.writeStartObject();

        jsonGenerator.writeStringField(JSON_ATTACHMENT_CONTENT_TYPE, attachment.getContentType());
        jsonGenerator.writeStringField(JSON_ATTACHMENT_FILE_NAME, attachment.getName());

        // Each attachment kind adds a different field: SmartDrive items a download URI, Trinity
        // items a reference and generic items inline file data.
        if (attachment instanceof SmartDriveComposeAttachment) {
            jsonGenerator.writeStringField(JSON_ATTACHMENT_URI,
                    ((SmartDriveComposeAttachment) attachment).getDownloadUri());
        } else if (attachment instanceof TrinityComposeAttachment) {
            // Strips both prefixes from the download URI: "Mail/../abc" becomes "../abc" after the
            // first replace and "abc" after the second.
            jsonGenerator.writeStringField(JSON_ATTACHMENT_REF,
                    ((TrinityComposeAttachment) attachment).getDownloadUri().replace("Mail/", "")
                            .replace("../", ""));
        } else if (attachment instanceof GenericComposeAttachment) {
            // The data field is written only for a local file URI with a path; otherwise the
            // attachment carries just its content type and file name.
            final Uri localUri = attachment.getLocalUri();
            // The data field is written only for a file-scheme URI that has a path; other generic
            // attachments carry just content type and name.
            if (localUri != null && "file".equals(localUri.getScheme()) && localUri.getPath() != null) {
                jsonGenerator.writeFieldName(JSON_ATTACHMENT_DATA);
                final FileInputStream fileInputStream = new FileInputStream(localUri.getPath());

                try {
                    // A length of -1 makes Jackson read the stream to its end and write it as a
                    // base64 string with its default variant.
                    jsonGenerator.writeBinary(fileInputStream, -1);
                } finally {
                    Io.closeQuietly(fileInputStream);
                }
            }
        }

        jsonGenerator.writeEndObject();
    }

    private void writeAddressArray(final JsonGenerator jsonGenerator, final Address[] addresses) throws IOException {

        jsonGenerator.writeStartArray();

        for (final Address address : addresses) {
            // Each address is written as its toString form, so an empty address array gives [].
            jsonGenerator.writeString(address.toString());
        }

        jsonGenerator.writeEndArray();
    }
}
