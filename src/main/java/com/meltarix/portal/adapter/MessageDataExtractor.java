/*
 * Reads display fields from one message header response held in a mutable field: setMessage stores
 * the message, then each extract method reads one field and substitutes a fallback when a nested
 * part is missing. Sender, recipient and reply-to strings are built through Address objects. Dates
 * fall back to 0, the priority to 3, subject and recipient strings to an empty string, and the
 * trusted-sender and PGP values to null. A message must be set before any extract call, because
 * the extract methods dereference it without a check.
 */
package com.meltarix.portal.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.meltarix.portal.helper.Address;
import com.meltarix.portal.network.responses.RestMessageHeaderResponse;

import de.web.mobile.android.mail.R;

import java.util.List;

public class MessageDataExtractor {
    /**
     * Replaced on every setMessage call and never cleared, so one instance can be reused across
     * messages.
     */
    private RestMessageHeaderResponse message;

    private final Context context;

    public MessageDataExtractor(final Context context) {
        this.context = context;
    }

    public void setMessage(RestMessageHeaderResponse message) {
        this.message = message;
    }

    /**
     * Falls back to the localized no-sender text when the From header is missing or empty, or when
     * the address has no friendly form.
     */
    public String extractSender() {
        String sender = context.getString(R.string.general_no_sender);
        Address senderAddress = getSenderAddress();
        if (senderAddress != null) {
            CharSequence sequence = senderAddress.toFriendly();
            if (sequence != null) {
                sender = sequence.toString();
            }
        }

        return sender;
    }

    /**
     * Unlike extractSender, returns the full Address string rather than the friendly form, with
     * the same no-sender fallback.
     */
    public String extractFrom() {
        String from = context.getString(R.string.general_no_sender);

        Address senderAddress = getSenderAddress();
        if (senderAddress != null) {
            from = senderAddress.toString();
        }

        return from;
    }

    /**
     * Only the first Reply-To entry is used; an absent header or an empty list gives an empty
     * string.
     */
    public String extractReplyTo() {
        return message.getMailHeader() != null && message.getMailHeader().getReplyTo() != null &&
                message.getMailHeader().getReplyTo().size() > 0
                ? new Address(message.getMailHeader().getReplyTo().get(0)).toString() : "";
    }

    public String extractTo() {
        return message.getMailHeader() != null ? getStringifiedRecipients(message.getMailHeader().getTo()) : "";
    }

    public String extractCc() {
        return message.getMailHeader() != null ? getStringifiedRecipients(message.getMailHeader().getCc()) : "";
    }

    public String extractBcc() {
        return message.getMailHeader() != null ? getStringifiedRecipients(message.getMailHeader().getBcc()) : "";
    }

    /**
     * The trim happens before the cut, so leading whitespace does not count toward the 512
     * characters; a 600-character subject keeps its first 512.
     */
    public String extractSubject() {
        String subject = "";
        if (message.getMailHeader() != null && message.getMailHeader().getSubject() != null) {
            subject = message.getMailHeader().getSubject().trim();

            // Limit to 512 chars
            subject = subject.substring(0, Math.min(512, subject.length()));
        }

        return subject;
    }

    /**
     * 3 is returned whenever the header or its priority is absent.
     */
    public int extractPriority() {
        return message.getMailHeader() != null && message.getMailHeader().getPriority() != null
                ? message.getMailHeader().getPriority() : 3;
    }

    /**
     * True only when both the deny URI and the submission URI are present; either one alone gives
     * false.
     */
    public boolean extractDispositionNotificationExpected() {
        return message.getDenyDispositionNotificationSubmissionUri() != null
                && message.getDispositionNotificationSubmissionUri() != null;
    }

    public String extractTrustedLogoId() {
        return message.getSecurity() != null ? message.getSecurity().getLogoId() : null;
    }

    public String extractTrustedCheckId() {
        return message.getSecurity() != null ? message.getSecurity().getCheckId() : null;
    }

    public String extractTrustedSenderInboxMailSealURI() {
        return message.getSecurity() != null ? message.getSecurity().getTrustedSenderInboxMailSealURI() : null;
    }

    public long extractSentDate() {
        return message.getMailHeader() != null && message.getMailHeader().getDate() != null
                ? message.getMailHeader().getDate() : 0;
    }

    public long extractInternalDate() {
        return message.getAttribute() != null && message.getAttribute().getInternalDate() != null
                ? message.getAttribute().getInternalDate() : 0;
    }

    public String extractPgpType() {
        return message.getAttribute() != null && message.getAttribute().getPgpType() != null
                ? message.getAttribute().getPgpType().getValue() : null;
    }

    /**
     * The Boolean is unboxed only after its null check, so a missing attribute or a missing flag
     * yields false.
     */
    public boolean extractHasHtmlPart() {
        return message.getAttribute() != null && message.getAttribute().getHasHtmlDisplayPart() != null
                && message.getAttribute().getHasHtmlDisplayPart();
    }

    public boolean extractHasDisplayParts() {
        return message.getAttribute() != null && message.getAttribute().getHasDisplayParts() != null
                && message.getAttribute().getHasDisplayParts();
    }

    /**
     * Wraps each raw string in an Address and joins them through Address.toString. A null or empty
     * list gives an empty string.
     */
    private String getStringifiedRecipients(List<String> recipientAddresses) {
        if (recipientAddresses != null) {
            int recipientsCount = recipientAddresses.size();
            Address[] recipients = new Address[recipientsCount];
            for (int i = 0; i < recipientsCount; i++) {
                recipients[i] = new Address(recipientAddresses.get(i));
            }

            if (recipients.length > 0) {
                return Address.toString(recipients);
            }
        }
        return "";
    }

    /**
     * Returns null when there is no header or when the From value is null or empty; both
     * extractSender and extractFrom turn that into the no-sender text.
     */
    private Address getSenderAddress() {
        Address sender = null;
        if (message.getMailHeader() != null && !TextUtils.isEmpty(message.getMailHeader().getFrom())) {
            sender = new Address(message.getMailHeader().getFrom());
        }
        return sender;
    }
}
