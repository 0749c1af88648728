/*
 * Jackson model for one mail in a header list, read through its setters, with unknown keys ignored
 * at every level. The top level holds the mail's URIs, its state flags and the classification
 * flags as plain fields. The header, attribute, security and attachment blocks are nested as
 * static inner classes. Primitive booleans read as false when a key is missing, and the nested
 * header, attribute and security objects stay null; only the attachment block is kept non-null.
 * The three helper methods derive the trusted-sender and attachment answers from the nested
 * blocks, so callers need not walk them.
 */
package com.meltarix.portal.network.responses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * One mail of the mail REST service's header lists: its URIs, header fields, attributes, the
 * server's classification flags, the trusted-sender data and the attachment list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RestMessageHeaderResponse {

    private String mailURI;
    private String mailBodyURI;
    /**
     * URIs for sending or refusing a read receipt. Each stays null when the JSON does not carry
     * it.
     */
    private String dispositionNotificationSubmissionUri;
    private String denyDispositionNotificationSubmissionUri;
    /**
     * Independent of the newsletter flag: the flag can be true while this URI is null.
     */
    private String newsletterUnsubscribeUri;
    /**
     * Kept as the raw string from the JSON, null when absent, and never checked against the
     * energyMail flag.
     */
    private String energyProviderClass;
    /**
     * Mail state flags. As primitives they default to false, so a missing key cannot be told apart
     * from an explicit false.
     */
    private boolean seen;
    private boolean flagged;
    private boolean replied;
    private boolean forwarded;
    /**
     * Server classification flags. Each is a separate boolean and nothing here keeps them
     * exclusive, so several can be true for one mail.
     */
    private boolean newsletter;
    private boolean shopping;
    private boolean datingMail;
    private boolean energyMail;
    private boolean importantMail;
    private boolean socialMediaMail;
    private boolean oneClickNewsletterUnsubscription;
    /**
     * No default object: mailHeader, attribute and security are null when the server omits them,
     * so callers must check before reading their fields.
     */
    private MailHeader mailHeader;
    private Attribute attribute;
    private Security security;
    /**
     * Starts as an empty block, and this setter and the inner list's setter both turn null into
     * empty values. That lets hasAttachments and hasNonInlineAttachments read the list without
     * null checks.
     */
    private MessageAttachments attachments = new MessageAttachments();

    public String getMailURI() {
        return mailURI;
    }

    public void setMailURI(String mailURI) {
        this.mailURI = mailURI;
    }

    public String getMailBodyURI() {
        return mailBodyURI;
    }

    public void setMailBodyURI(String mailBodyURI) {
        this.mailBodyURI = mailBodyURI;
    }

    public String getDispositionNotificationSubmissionUri() {
        return dispositionNotificationSubmissionUri;
    }

    public void setDispositionNotificationSubmissionUri(String uri) {
        this.dispositionNotificationSubmissionUri = uri;
    }

    public String getDenyDispositionNotificationSubmissionUri() {
        return denyDispositionNotificationSubmissionUri;
    }

    public void setDenyDispositionNotificationSubmissionUri(String uri) {
        this.denyDispositionNotificationSubmissionUri = uri;
    }

    public String getNewsletterUnsubscribeUri() {
        return newsletterUnsubscribeUri;
    }

    public void setNewsletterUnsubscribeUri(String newsletterUnsubscribeUri) {
        this.newsletterUnsubscribeUri = newsletterUnsubscribeUri;
    }

    public String getEnergyProviderClass() {
        return energyProviderClass;
    }

    public void setEnergyProviderClass(String energyProviderClass) {
        this.energyProviderClass = energyProviderClass;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isReplied() {
        return replied;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public boolean isForwarded() {
        return forwarded;
    }

    public void setForwarded(boolean forwarded) {
        this.forwarded = forwarded;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    public boolean isShopping() {
        return shopping;
    }

    public void setShopping(boolean shopping) {
        this.shopping = shopping;
    }

    public boolean isDatingMail() {
        return datingMail;
    }

    public void setDatingMail(boolean datingMail) {
        this.datingMail = datingMail;
    }

    public boolean isEnergyMail() {
        return energyMail;
    }

    public void setEnergyMail(boolean energyMail) {
        this.energyMail = energyMail;
    }

    public boolean isImportantMail() {
        return importantMail;
    }

    public void setImportantMail(boolean importantMail) {
        this.importantMail = importantMail;
    }

    public boolean isSocialMediaMail() {
        return socialMediaMail;
    }

    public void setSocialMediaMail(boolean socialMediaMail) {
        this.socialMediaMail = socialMediaMail;
    }

    public boolean isOneClickNewsletterUnsubscription() {
        return oneClickNewsletterUnsubscription;
    }

    public void setOneClickNewsletterUnsubscription(boolean oneClickNewsletterUnsubscription) {
        this.oneClickNewsletterUnsubscription = oneClickNewsletterUnsubscription;
    }

    /**
     * A trusted sender has its mails sealed; the server then sends the security data.
     */
    public boolean isTrustedSender() {
        // Decided by the logo id alone. A security block whose logoId is null, or no block at all,
        // counts as not trusted, whatever checkId and the seal URI hold.
        return security != null && security.getLogoId() != null;
    }

    public boolean hasAttachments() {
        // Counts inline and non-inline attachments alike. For example, a mail whose only
        // attachment is an inline image returns true here but false from hasNonInlineAttachments.
        return !attachments.getAttachment().isEmpty();
    }

    /**
     * Whether an attachment is shown as such, not only inline in the body.
     */
    public boolean hasNonInlineAttachments() {
        // Stops at the first attachment whose inline flag is false. An empty list, or a list of
        // inline parts only, returns false.
        for (MessageAttachment attachment : attachments.getAttachment()) {
            if (!attachment.getInline()) {
                return true;
            }
        }
        return false;
    }

    public MailHeader getMailHeader() {
        return mailHeader;
    }

    public void setMailHeader(MailHeader mailHeader) {
        this.mailHeader = mailHeader;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public Security getSecurity() {
        return security;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }

    public MessageAttachments getAttachments() {
        return attachments;
    }

    public void setAttachments(MessageAttachments attachments) {
        this.attachments = attachments == null ? new MessageAttachments() : attachments;
    }

    /**
     * The RFC 822 header fields; addresses in their RFC 822 string form, dates in milliseconds.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MailHeader {
        /**
         * The sender is kept as one string and the recipients as lists of strings. Each list is
         * null, not empty, when its key is missing.
         */
        private String from;
        private List<String> to;
        private List<String> cc;
        private List<String> bcc;
        private List<String> replyTo;
        private String subject;
        /**
         * Boxed types, so a missing date or priority stays null instead of 0 and callers can tell
         * an unknown value from a zero one.
         */
        private Long date;
        private Integer priority;

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public List<String> getTo() {
            return to;
        }

        public void setTo(List<String> to) {
            this.to = to;
        }

        public List<String> getCc() {
            return cc;
        }

        public void setCc(List<String> cc) {
            this.cc = cc;
        }

        public List<String> getBcc() {
            return bcc;
        }

        public void setBcc(List<String> bcc) {
            this.bcc = bcc;
        }

        public List<String> getReplyTo() {
            return replyTo;
        }

        public void setReplyTo(List<String> replyTo) {
            this.replyTo = replyTo;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public Long getDate() {
            return date;
        }

        public void setDate(Long date) {
            this.date = date;
        }

        public Integer getPriority() {
            return priority;
        }

        public void setPriority(Integer priority) {
            this.priority = priority;
        }
    }

    /**
     * Server side attributes: the folder the mail is in, when it arrived and what its body holds.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Attribute {
        private String folderIdentifier;
        /**
         * Boxed like the header date, so it may be null when the server omits it.
         */
        private Long internalDate;
        /**
         * Null when the JSON has no pgpType key; otherwise an object wrapping the raw string.
         */
        private PgpType pgpType;
        /**
         * Boxed Booleans with three states: true, false, or null when the server does not say.
         * Unboxing a null one throws NullPointerException.
         */
        private Boolean hasHtmlDisplayPart;
        private Boolean hasDisplayParts;

        public String getFolderIdentifier() {
            return folderIdentifier;
        }

        public void setFolderIdentifier(String folderIdentifier) {
            this.folderIdentifier = folderIdentifier;
        }

        public Long getInternalDate() {
            return internalDate;
        }

        public void setInternalDate(Long internalDate) {
            this.internalDate = internalDate;
        }

        public PgpType getPgpType() {
            return pgpType;
        }

        public void setPgpType(PgpType pgpType) {
            this.pgpType = pgpType;
        }

        public Boolean getHasHtmlDisplayPart() {
            return hasHtmlDisplayPart;
        }

        public void setHasHtmlDisplayPart(Boolean hasHtmlDisplayPart) {
            this.hasHtmlDisplayPart = hasHtmlDisplayPart;
        }

        public Boolean getHasDisplayParts() {
            return hasDisplayParts;
        }

        public void setHasDisplayParts(Boolean hasDisplayParts) {
            this.hasDisplayParts = hasDisplayParts;
        }
    }

    /**
     * How a mail is PGP protected, as its sender submitted it ({"value": "pgp/inline"} or "pgp/mime");
     * {@link #getValue()} is the value stored with the mail.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PgpType {
        /**
         * Stored exactly as received, so any string the server sends is accepted, not only the two
         * forms named above.
         */
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * The trusted-sender data of a mail.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Security {
        /**
         * Whether this is null is all that isTrustedSender looks at.
         */
        private String logoId;
        /**
         * Carried as received, like the seal URI below. Neither plays any part in isTrustedSender.
         */
        private String checkId;
        private String trustedSenderInboxMailSealURI;

        public String getLogoId() {
            return logoId;
        }

        public void setLogoId(String logoId) {
            this.logoId = logoId;
        }

        public String getCheckId() {
            return checkId;
        }

        public void setCheckId(String checkId) {
            this.checkId = checkId;
        }

        public String getTrustedSenderInboxMailSealURI() {
            return trustedSenderInboxMailSealURI;
        }

        public void setTrustedSenderInboxMailSealURI(String uri) {
            this.trustedSenderInboxMailSealURI = uri;
        }
    }

    /**
     * Mirrors the JSON shape, where the list sits under an attachment key inside the attachments
     * object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MessageAttachments {
        private List<MessageAttachment> attachment = new ArrayList<>();

        public List<MessageAttachment> getAttachment() {
            return attachment;
        }

        public void setAttachment(List<MessageAttachment> attachment) {
            // Null becomes an empty list, which keeps getAttachment non-null for the loops in the
            // outer class.
            this.attachment = attachment == null ? new ArrayList<>() : attachment;
        }
    }

    /**
     * One attachment, with every field taken from the JSON as received.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MessageAttachment {
        private String attachmentURI;
        private String temporaryURIfactoryURI;
        private String filename;
        private String contentType;
        /**
         * Never null: it starts at 0 and the setter maps null to 0, so an unknown size reads as 0
         * instead of throwing on unboxing.
         */
        private Long estimatedSize = 0L;
        /**
         * Null when the JSON has no content id for this part.
         */
        private String contentId;
        /**
         * Primitive, so a missing key means not inline, and the part then counts in
         * hasNonInlineAttachments.
         */
        private boolean inline;

        public String getAttachmentURI() {
            return attachmentURI;
        }

        public void setAttachmentURI(String attachmentURI) {
            this.attachmentURI = attachmentURI;
        }

        public String getTemporaryURIfactoryURI() {
            return temporaryURIfactoryURI;
        }

        public void setTemporaryURIfactoryURI(String temporaryURIfactoryURI) {
            this.temporaryURIfactoryURI = temporaryURIfactoryURI;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public Long getEstimatedSize() {
            return estimatedSize;
        }

        public void setEstimatedSize(Long estimatedSize) {
            this.estimatedSize = estimatedSize == null ? 0L : estimatedSize;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        /**
         * Named getInline rather than isInline. Jackson still pairs it with setInline as the
         * inline property.
         */
        public boolean getInline() {
            return inline;
        }

        public void setInline(boolean inline) {
            this.inline = inline;
        }
    }
}
