/*
 * Collects the compose fields through chainable setters. buildMessage turns them into a
 * MimeMessage with Subject, From, To, Date and a Message-ID whose domain comes from the sender.
 * The HTML text is assembled from body, signature and quote. With no attachments it becomes the
 * message body directly; otherwise it is the first part of a multipart/mixed, followed by one part
 * per attachment. Every leaf part is labelled base64.
 */
package com.meltarix.portal.core.protocol.transfer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meltarix.portal.android.mail.compose.helper.InsertableHtmlContent;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.core.store.LocalAttachmentBody;
import com.meltarix.portal.helper.Address;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds the MIME message of a mail being composed: an HTML text part (the user's text, then the
 * signature, placed before or after the quoted mail as the quote says) and, when there are
 * attachments, one base64 part per attachment in a multipart/mixed.
 */
public class MessageBuilder {

    /** An attachment of the mail, read from its local Uri when the message is written. */
    public static class Attachment {
        private String name;
        private Uri uri;
        /**
         * Optional; when null, no size parameter is written into the disposition header.
         */
        private Long size;
        private String contentType;
        private long base64EncodedSize;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public Long getSize() {
            return size;
        }

        public void setSize(Long size) {
            this.size = size;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setBase64EncodedSize(long base64EncodedSize) {
            this.base64EncodedSize = base64EncodedSize;
        }
    }

    private final Address from;
    private final Address[] to;

    /**
     * Never null: setSubject and setBody turn null into an empty string.
     */
    private String subject = "";
    private String body = "";
    /**
     * May be null or empty; either way no signature or separator is added.
     */
    private String signature;
    private InsertableHtmlContent quotedContent;
    private List<Attachment> attachments = new ArrayList<>();

    /**
     * @param to the recipients written into the message; null for none (drafts and PGP payloads
     *           carry their recipients outside the message)
     */
    public MessageBuilder(Context context, Address from, Address[] to) {
        this.from = from;
        this.to = to;
    }

    public MessageBuilder setSubject(String subject) {
        this.subject = subject == null ? "" : subject;
        return this;
    }

    public MessageBuilder setBody(String body) {
        this.body = body == null ? "" : body;
        return this;
    }

    public MessageBuilder setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public MessageBuilder setQuotedContent(InsertableHtmlContent quotedContent) {
        this.quotedContent = quotedContent;
        return this;
    }

    public MessageBuilder setAttachments(List<Attachment> attachments) {
        // Copies the list, so later changes to the caller's list do not reach the message; null
        // becomes an empty list, which gives a single-part message.
        this.attachments = attachments == null ? new ArrayList<>() : new ArrayList<>(attachments);
        return this;
    }

    public MimeMessage buildMessage(long sentDate) throws MessagingException {
        MimeMessage message = new MimeMessage();
        message.setSubject(subject);
        message.setFrom(from);
        message.setRecipients("To", to);
        message.setSentDate(new Date(sentDate));
        String domain = from != null && from.getAddress() != null && from.getAddress().contains("@")
                ? from.getAddress().substring(from.getAddress().indexOf('@') + 1) : null;
        message.generateMessageId(domain);

        // The text part is always HTML in UTF-8, whatever the input text looks like.
        MimeBodyPart textPart = new MimeBodyPart(new TextBody(buildHtml()), "text/html; charset=utf-8");
        textPart.setHeader(MimeUtility.HEADER_CONTENT_TRANSFER_ENCODING, "base64");

        if (attachments.isEmpty()) {
            // Without attachments the message itself takes the text part's headers and body, and
            // the textPart object is discarded.
            message.setHeader(MimeUtility.HEADER_CONTENT_TYPE, textPart.getContentType());
            message.setHeader(MimeUtility.HEADER_CONTENT_TRANSFER_ENCODING, "base64");
            message.setBody(textPart.getBody());
            return message;
        }

        // The text part comes first, then the attachments in list order.
        MimeMultipart mixed = new MimeMultipart("mixed");
        mixed.addBodyPart(textPart);
        for (Attachment attachment : attachments) {
            mixed.addBodyPart(attachmentPart(attachment));
        }
        message.setBody(mixed);
        return message;
    }

    private String buildHtml() {
        StringBuilder userContent = new StringBuilder(body);
        // Two <br> tags are placed before a non-empty signature as a separator.
        if (!TextUtils.isEmpty(signature)) {
            userContent.append("<br><br>").append(signature);
        }
        if (quotedContent == null) {
            return userContent.toString();
        }
        // The quote object receives the combined user text, and its toString gives the final HTML,
        // so the quote decides where that text sits relative to the quoted mail.
        quotedContent.setUserContent(userContent.toString());
        return quotedContent.toString();
    }

    private MimeBodyPart attachmentPart(Attachment attachment) {
        // A null name falls back to "attachment", and a null content type is guessed from the
        // name's extension.
        String name = attachment.getName() != null ? attachment.getName() : "attachment";
        String contentType = attachment.getContentType() != null
                ? attachment.getContentType() : MimeUtility.getMimeTypeByExtension(name);
        // Double quotes are removed after encoding, so the name cannot close the quoted name and
        // filename parameters early.
        String encodedName = MimeUtility.encodeHeaderValue(name).replace("\"", "");
        // Nothing is read from the Uri here; the body reads it only when the message is written.
        MimeBodyPart part = new MimeBodyPart(new LocalAttachmentBody(attachment.getUri()),
                contentType + "; name=\"" + encodedName + "\"");
        part.setHeader(MimeUtility.HEADER_CONTENT_TRANSFER_ENCODING, "base64");
        StringBuilder disposition = new StringBuilder("attachment; filename=\"").append(encodedName).append('"');
        if (attachment.getSize() != null) {
            // Size 2048 with name x.pdf gives: attachment; filename="x.pdf"; size=2048.
            disposition.append("; size=").append(attachment.getSize());
        }
        part.setHeader(MimeUtility.HEADER_CONTENT_DISPOSITION, disposition.toString());
        return part;
    }
}
