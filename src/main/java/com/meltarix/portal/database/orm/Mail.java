/*
 * Models one mail message as a mutable record: addressing headers, dates, body and signature
 * locations, read and sync state, category flags and trust-seal data, each reachable through a
 * getter and most through a setter. Equality and hash code use only id, uid and accountId, so
 * copies that share those keys but differ in content count as the same mail in sets and maps. To
 * pass between Android components, writeToParcel flattens the fields into a Parcel and the CREATOR
 * rebuilds them through the protected Parcel constructor. Those two methods must handle fields in
 * exactly the same order and with matching read and write calls. The class also implements
 * TrustedMail by supplying the seal URI and trusted logo accessors.
 */
package com.meltarix.portal.database.orm;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltarix.portal.android.mail.trusteddialog.TrustedMail;

/**
 * Implements Parcelable so an instance can travel in Intents and Bundles, and TrustedMail so code
 * that works with that interface can read the seal and logo fields.
 */
public class Mail implements Parcelable, TrustedMail {

    /**
     * Fields are package-private, so code in this package can read or assign them without the
     * setters. Boxed fields such as this one can hold null, while primitive fields start at false
     * or 0.
     */
    Long id;

    String uid;

    Long folderId;

    Long accountId;

    String subject;

    String sender;

    String from;

    String replyTo;

    String to;

    String cc;

    String bcc;

    Long date;

    /**
     * Primitive long, unlike the boxed date field, so it can never be null and defaults to 0 until
     * it is assigned.
     */
    long internalDate;

    Integer priority;

    boolean dispositionNotificationRequested;

    boolean dispositionNotificationExpected;

    /**
     * Kept together with dateTimeFormatted and still filled by the constructor, the setters and
     * the parcel round trip, even though both are marked deprecated.
     */
    @Deprecated
    String dateDateFormatted;

    @Deprecated
    String dateTimeFormatted;

    String bodyUri;

    String signature;

    String quotedBody;

    String preview;

    boolean hasAttachments;

    boolean hasNonInlineAttachments;

    boolean isUnread;

    boolean isForwarded;

    boolean isAnswered;

    boolean isStarred;

    Integer syncStatus;

    boolean isSynced;

    boolean isVisible;

    Integer isHidden;

    String sealUri;

    String trustedLogo;

    boolean isTrusted;

    String trustedLogoId;

    String trustedCheckId;

    boolean shouldShowPictures;

    Integer bodyDownloaded;

    String mailBodyUri;

    String pgpType;

    boolean hasImages;

    boolean hasHtmlDisplayPart;

    boolean hasDisplayParts;

    String mailType;

    boolean isShopping;

    boolean isNewsletter;

    String newsletterUnsubscribeUri;

    boolean isOneClickNewsletterUnsubscription;

    boolean isEnergyMail;

    String energyProviderClass;

    boolean isImportant;

    boolean isSocialMedia;

    boolean isDating;
    /**
     * Primitive int with a matching getter and setter; its default is 0.
     */
    int textBodyDownloaded;

    /**
     * Leaves every field at its Java default, with null references, false booleans and 0 numbers.
     * Callers fill it through the setters or through direct package-level access.
     */
    public Mail() {
    }

    /**
     * Assigns every parameter to the field of the same name. The internalDate argument is a Long
     * that is unboxed into a primitive field, so passing null throws NullPointerException. Fields
     * that are not among the parameters keep their Java defaults.
     */
    public Mail(final Long id, final String uid, final Long folderId,
                final Long accountId, final String subject, final String sender,
                final String from, final String replyTo, final String to,
                final String cc, final String bcc, final Long date,
                final Long internalDate, final Integer priority,
                final boolean dispositionNotificationRequested,
                final boolean dispositionNotificationExpected,
                final String dateDateFormatted, final String dateTimeFormatted,
                final String bodyUri, final String signature,
                final String quotedBody, final String preview,
                final boolean hasAttachments, final boolean isUnread,
                final boolean isForwarded, final boolean isAnswered,
                final boolean isStarred, final Integer syncStatus,
                final boolean isSynced, final Integer isHidden,
                final String sealUri, final String trustedLogo,
                final boolean isTrusted, final String trustedLogoId,
                final String trustedCheckId, final boolean shouldShowPictures,
                final Integer bodyDownloaded, final String mailBodyUri,
                final String pgpType, final boolean hasImages,
                final boolean hasHtmlDisplayPart,
                final boolean hasDisplayParts, final String mailType,
                final boolean isShopping, final boolean isNewsletter,
                final String newsletterUnsubscribeUri,
                final boolean isOneClickNewsletterUnsubscription,
                final boolean isEnergyMail, final String energyProviderClass,
                final boolean isSocialMedia, final boolean isDating, int textBodyDownloaded) {
        this.id = id;
        this.uid = uid;
        this.folderId = folderId;
        this.accountId = accountId;
        this.subject = subject;
        this.sender = sender;
        this.from = from;
        this.replyTo = replyTo;
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.date = date;
        // Auto-unboxing happens here, so a null internalDate fails at this point and not later.
        this.internalDate = internalDate;
        this.priority = priority;
        this.dispositionNotificationRequested = dispositionNotificationRequested;
        this.dispositionNotificationExpected = dispositionNotificationExpected;
        this.dateDateFormatted = dateDateFormatted;
        this.dateTimeFormatted = dateTimeFormatted;
        this.bodyUri = bodyUri;
        this.signature = signature;
        this.quotedBody = quotedBody;
        this.preview = preview;
        this.hasAttachments = hasAttachments;
        this.isUnread = isUnread;
        this.isForwarded = isForwarded;
        this.isAnswered = isAnswered;
        this.isStarred = isStarred;
        this.syncStatus = syncStatus;
        this.isSynced = isSynced;
        this.isHidden = isHidden;
        this.sealUri = sealUri;
        this.trustedLogo = trustedLogo;
        this.isTrusted = isTrusted;
        this.trustedLogoId = trustedLogoId;
        this.trustedCheckId = trustedCheckId;
        this.shouldShowPictures = shouldShowPictures;
        this.bodyDownloaded = bodyDownloaded;
        this.mailBodyUri = mailBodyUri;
        this.pgpType = pgpType;
        this.hasImages = hasImages;
        this.hasHtmlDisplayPart = hasHtmlDisplayPart;
        this.hasDisplayParts = hasDisplayParts;
        this.mailType = mailType;
        this.isShopping = isShopping;
        this.isNewsletter = isNewsletter;
        this.isEnergyMail = isEnergyMail;
        this.newsletterUnsubscribeUri = newsletterUnsubscribeUri;
        this.isOneClickNewsletterUnsubscription = isOneClickNewsletterUnsubscription;
        this.energyProviderClass = energyProviderClass;
        this.isSocialMedia = isSocialMedia;
        this.isDating = isDating;
        this.textBodyDownloaded = textBodyDownloaded;
    }

    public Long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public Long getFolderId() {
        return folderId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public String getSubject() {
        return subject;
    }

    public String getSender() {
        return sender;
    }

    public String getFrom() {
        return from;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public String getTo() {
        return to;
    }

    public String getCc() {
        return cc;
    }

    public String getBcc() {
        return bcc;
    }

    public Long getDate() {
        return date;
    }

    /**
     * Returns 0 when nothing was assigned, because the field is primitive.
     */
    public long getInternalDate() {
        return internalDate;
    }

    public Integer getPriority() {
        return priority;
    }

    /**
     * Boxes the primitive field, so the result is never null and callers may unbox it directly.
     * The other Boolean getters for primitive fields behave the same way.
     */
    public Boolean isDispositionNotificationRequested() {
        return dispositionNotificationRequested;
    }

    public Boolean isDispositionNotificationExpected() {
        return dispositionNotificationExpected;
    }

    /**
     * Still readable despite the deprecation, so callers that rely on it keep working while it
     * remains in the parcel layout.
     */
    @Deprecated
    public String getDateDateFormatted() {
        return dateDateFormatted;
    }

    @Deprecated
    public String getDateTimeFormatted() {
        return dateTimeFormatted;
    }

    public String getBodyUri() {
        return bodyUri;
    }

    public String getSignature() {
        return signature;
    }

    public String getQuotedBody() {
        return quotedBody;
    }

    public String getPreview() {
        return preview;
    }

    /**
     * The answer is derived only from the stored flag; nothing here inspects attachments.
     */
    public Boolean hasAttachments() {
        return hasAttachments;
    }

    public Boolean isUnread() {
        return isUnread;
    }

    public Boolean isForwarded() {
        return isForwarded;
    }

    public Boolean isAnswered() {
        return isAnswered;
    }

    public Boolean isStarred() {
        return isStarred;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public Boolean isSynced() {
        return isSynced;
    }

    /**
     * Returns the stored Integer as it is, which may be null even though the method name reads
     * like a boolean query.
     */
    public Integer isHidden() {
        return isHidden;
    }

    @Override
    public String getSealUri() {
        return sealUri;
    }

    @Override
    public String getTrustedLogo() {
        return trustedLogo;
    }

    public Boolean isTrusted() {
        return isTrusted;
    }

    @Override
    public String getTrustedLogoId() {
        return trustedLogoId;
    }

    public String getTrustedCheckId() {
        return trustedCheckId;
    }

    public Boolean shouldShowPictures() {
        return shouldShowPictures;
    }

    public Integer getBodyDownloaded() {
        return bodyDownloaded;
    }

    public String getMailBodyUri() {
        return mailBodyUri;
    }

    public String getPgpType() {
        return pgpType;
    }

    public Boolean hasImages() {
        return hasImages;
    }

    public Boolean hasHtmlDisplayPart() {
        return hasHtmlDisplayPart;
    }

    public Boolean hasDisplayParts() {
        return hasDisplayParts;
    }

    public String getMailType() {
        return mailType;
    }

    public Boolean isShoppingMail() {
        return this.isShopping;
    }

    public Boolean isNewsletter() {
        return this.isNewsletter;
    }

    public Boolean isEnergyMail() {
        return this.isEnergyMail;
    }

    public Boolean isImportantMail() {
        return this.isImportant;
    }

    public Boolean isSocialMediaMail() {
        return this.isSocialMedia;
    }

    public Boolean isDatingMail() {
        return this.isDating;
    }

    public String getEnergyProviderClass() {
        return energyProviderClass;
    }

    public String getNewsletterUnsubscribeUri() {
        return this.newsletterUnsubscribeUri;
    }

    /**
     * Returns the primitive value, which is 0 unless it was set through the constructor or the
     * setter.
     */
    public int getTextBodyDownloaded() {
        return textBodyDownloaded;
    }

    /**
     * Paired with the getter above so the value can be changed after construction.
     */
    public void setTextBodyDownloaded(final int textBodyDownloaded) {
        this.textBodyDownloaded = textBodyDownloaded;
    }

    public boolean isOneClickNewsletterUnsubscription() {
        return this.isOneClickNewsletterUnsubscription;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setUid(final String uid) {
        this.uid = uid;
    }

    public void setFolderId(final Long folderId) {
        this.folderId = folderId;
    }

    public void setAccountId(final Long accountId) {
        this.accountId = accountId;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setSender(final String sender) {
        this.sender = sender;
    }

    public void setFrom(final String from) {
        this.from = from;
    }

    public void setReplyTo(final String replyTo) {
        this.replyTo = replyTo;
    }

    public void setTo(final String to) {
        this.to = to;
    }

    public void setCc(final String cc) {
        this.cc = cc;
    }

    public void setBcc(final String bcc) {
        this.bcc = bcc;
    }

    public void setDate(final Long date) {
        this.date = date;
    }

    /**
     * The Long argument is unboxed into the primitive field, so null throws NullPointerException.
     */
    public void setInternalDate(final Long internalDate) {
        this.internalDate = internalDate;
    }

    public void setPriority(final Integer priority) {
        this.priority = priority;
    }

    /**
     * The Boolean-typed setters that assign primitive fields all unbox their argument. Passing
     * null to any of them throws NullPointerException, so callers must supply true or false.
     */
    public void setDispositionNotificationRequested(final Boolean dispositionNotificationRequested) {
        this.dispositionNotificationRequested = dispositionNotificationRequested;
    }

    public void setDispositionNotificationExpected(final Boolean dispositionNotificationExpected) {
        this.dispositionNotificationExpected = dispositionNotificationExpected;
    }

    public void setDateDateFormatted(final String dateDateFormatted) {
        this.dateDateFormatted = dateDateFormatted;
    }

    public void setDateTimeFormatted(final String dateTimeFormatted) {
        this.dateTimeFormatted = dateTimeFormatted;
    }

    public void setBodyUri(final String bodyUri) {
        this.bodyUri = bodyUri;
    }

    public void setSignature(final String signature) {
        this.signature = signature;
    }

    public void setQuotedBody(final String quotedBody) {
        this.quotedBody = quotedBody;
    }

    public void setPreview(final String preview) {
        this.preview = preview;
    }

    /**
     * Assigns the flag only. The separate hasNonInlineAttachments field is never set by any
     * setter.
     */
    public void setHasAttachments(final Boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public void setUnread(final Boolean unread) {
        this.isUnread = unread;
    }

    public void setForwarded(final Boolean forwarded) {
        this.isForwarded = forwarded;
    }

    public void setAnswered(final Boolean answered) {
        this.isAnswered = answered;
    }

    public void setStarred(final Boolean starred) {
        this.isStarred = starred;
    }

    public void setSyncStatus(final Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setSynced(final Boolean synced) {
        this.isSynced = synced;
    }

    public void setHidden(final Integer hidden) {
        this.isHidden = hidden;
    }

    public void setSealUri(final String sealUri) {
        this.sealUri = sealUri;
    }

    public void setTrustedLogo(final String trustedLogo) {
        this.trustedLogo = trustedLogo;
    }

    public void setTrusted(final Boolean trusted) {
        this.isTrusted = trusted;
    }

    public void setTrustedLogoId(final String trustedLogoId) {
        this.trustedLogoId = trustedLogoId;
    }

    public void setTrustedCheckId(final String trustedCheckId) {
        this.trustedCheckId = trustedCheckId;
    }

    public void setShouldShowPictures(final Boolean shouldShowPictures) {
        this.shouldShowPictures = shouldShowPictures;
    }

    public void setBodyDownloaded(final Integer bodyDownloaded) {
        this.bodyDownloaded = bodyDownloaded;
    }

    public void setMailBodyUri(final String mailBodyUri) {
        this.mailBodyUri = mailBodyUri;
    }

    public void setPgpType(final String pgpType) {
        this.pgpType = pgpType;
    }

    public void setHasImages(final Boolean hasImages) {
        this.hasImages = hasImages;
    }

    public void setHasHtmlDisplayPart(final Boolean hasHtmlDisplayPart) {
        this.hasHtmlDisplayPart = hasHtmlDisplayPart;
    }

    public void setHasDisplayParts(final Boolean hasDisplayParts) {
        this.hasDisplayParts = hasDisplayParts;
    }

    public void setMailType(final String mailType) {
        this.mailType = mailType;
    }

    public void setShoppingMail(final Boolean isShopping) {
        this.isShopping = isShopping;
    }

    public void setNewsletter(final Boolean isNewsletter) {
        this.isNewsletter = isNewsletter;
    }

    public void setEnergyMail(final Boolean isEnergyMail) {
        this.isEnergyMail = isEnergyMail;
    }

    public void setImportantMail(final Boolean isImportantMail) {
        this.isImportant = isImportantMail;
    }

    public void setSocialMediaMail(final Boolean isSocialMediaMail) {
        this.isSocialMedia = isSocialMediaMail;
    }

    public void setDatingMail(final Boolean isDatingMail) {
        this.isDating = isDatingMail;
    }

    public void setEnergyProviderClass(final String energyProviderClass) {
        this.energyProviderClass = energyProviderClass;
    }

    /**
     * Two mails are equal when id, uid and accountId all match, with null equal only to null. For
     * example, two instances with id 5, uid "a" and accountId 1 are equal even if their subjects
     * or flags differ.
     */
    @Override
    public boolean equals(final Object o) {
        // Takes the shortcut for comparing an instance with itself before any casting or field
        // work.
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false without throwing. Subclasses
        // of Mail still pass this check.
        if (!(o instanceof Mail)) return false;

        final Mail mail = (Mail) o;

        // Each key uses the same pattern: when this side is non-null it delegates to equals, and
        // when it is null the other side must also be null.
        if (id != null ? !id.equals(mail.id) : mail.id != null) return false;
        if (uid != null ? !uid.equals(mail.uid) : mail.uid != null) return false;
        // The final key decides the result directly instead of returning true after a further
        // check.
        return accountId != null ? accountId.equals(mail.accountId) : mail.accountId == null;
    }

    /**
     * Hashes the same three keys that equals compares, which keeps equal mails in the same hash
     * bucket. Changing id, uid or accountId while the object sits in a HashSet or HashMap leaves
     * it under its old hash.
     */
    @Override
    public int hashCode() {
        // A null key contributes 0. Long.hashCode of a small value is the value itself, so id 5
        // starts the result at 5.
        int result = id != null ? id.hashCode() : 0;
        // The usual multiply-by-31 combination. With id 5 and a null uid this step gives 31 * 5 +
        // 0 = 155, and an accountId of 1 then yields 31 * 155 + 1 = 4806.
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
        return result;
    }

    /**
     * Prints every field inside "Mail{...}". String fields are wrapped in single quotes and null
     * values appear as the word null.
     */
    @Override
    public String toString() {
        // Concatenation calls String.valueOf on each field, so null fields print as null instead
        // of throwing.
        return "Mail{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", folderId=" + folderId +
                ", accountId=" + accountId +
                ", subject='" + subject + '\'' +
                ", sender='" + sender + '\'' +
                ", from='" + from + '\'' +
                ", replyTo='" + replyTo + '\'' +
                ", to='" + to + '\'' +
                ", cc='" + cc + '\'' +
                ", bcc='" + bcc + '\'' +
                ", date=" + date +
                ", internalDate=" +  internalDate +
                ", priority=" + priority +
                ", dispositionNotificationRequested=" + dispositionNotificationRequested +
                ", dispositionNotificationExpected=" + dispositionNotificationExpected +
                ", dateDateFormatted='" + dateDateFormatted + '\'' +
                ", dateTimeFormatted='" + dateTimeFormatted + '\'' +
                ", bodyUri='" + bodyUri + '\'' +
                ", signature='" + signature + '\'' +
                ", quotedBody='" + quotedBody + '\'' +
                ", preview='" + preview + '\'' +
                ", hasAttachments=" + hasAttachments +
                ", hasNonInlineAttachments=" + hasNonInlineAttachments +
                ", isUnread=" + isUnread +
                ", isForwarded=" + isForwarded +
                ", isAnswered=" + isAnswered +
                ", isStarred=" + isStarred +
                ", syncStatus=" + syncStatus +
                ", isSynced=" + isSynced +
                ", isVisible=" + isVisible +
                ", isHidden=" + isHidden +
                ", sealUri='" + sealUri + '\'' +
                ", trustedLogo='" + trustedLogo + '\'' +
                ", isTrusted=" + isTrusted +
                ", trustedLogoId='" + trustedLogoId + '\'' +
                ", trustedCheckId='" + trustedCheckId + '\'' +
                ", shouldShowPictures=" + shouldShowPictures +
                ", bodyDownloaded=" + bodyDownloaded +
                ", mailBodyUri='" + mailBodyUri + '\'' +
                ", pgpType='" + pgpType + '\'' +
                ", hasImages=" + hasImages +
                ", hasHtmlDisplayPart=" + hasHtmlDisplayPart +
                ", hasDisplayParts=" + hasDisplayParts +
                ", mailType='" + mailType + '\'' +
                ", isShopping=" + isShopping +
                ", isNewsletter=" + isNewsletter +
                ", isImportant=" + isImportant +
                ", isSocialMedia=" + isSocialMedia +
                ", isDating=" + isDating +
                ", newsletterUnsubscribeUri='" + newsletterUnsubscribeUri + '\'' +
                ", isOneClickNewsletterUnsubscription=" + isOneClickNewsletterUnsubscription +
                ", isEnergyMail=" + isEnergyMail +
                ", energyProviderClass='" + energyProviderClass + '\'' +
                ", textBodyDownloaded=" + textBodyDownloaded +
                '}';
    }

    /**
     * Android requires this public static field named CREATOR to rebuild Parcelable objects. It is
     * the only way the protected Parcel constructor is reached from outside the class hierarchy.
     */
    public static final Parcelable.Creator<Mail> CREATOR = new Parcelable.Creator<Mail>() {
        @Override
        public Mail createFromParcel(final Parcel source) {
            // Delegates all field reading to the Parcel constructor, which consumes values in the
            // order writeToParcel produced them.
            return new Mail(source);
        }

        @Override
        public Mail[] newArray(final int size) {
            // Returns an array of the requested length with every slot null. The framework fills
            // it when it unparcels arrays of mails.
            return new Mail[size];
        }
    };

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        // A nonzero value would have to carry the CONTENTS_FILE_DESCRIPTOR bit, and none of these
        // fields is a descriptor.
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a write without doing the same there shifts every later value
     * into the wrong field. The flags argument is not used.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeValue is used for the boxed fields because it records a type tag, which lets a null
        // Long or Integer survive and read back as null.
        dest.writeValue(this.id);
        dest.writeString(this.uid);
        dest.writeValue(this.folderId);
        dest.writeValue(this.accountId);
        dest.writeString(this.subject);
        dest.writeString(this.sender);
        dest.writeString(this.from);
        dest.writeString(this.replyTo);
        dest.writeString(this.to);
        dest.writeString(this.cc);
        dest.writeString(this.bcc);
        dest.writeValue(this.date);
        // The primitive date uses writeLong, which has no null marker. It must be read back with
        // readLong and not readValue.
        dest.writeLong(this.internalDate);
        dest.writeValue(this.priority);
        // Booleans are written as a single byte, 1 for true and 0 for false, and read back as
        // readByte() != 0.
        dest.writeByte(this.dispositionNotificationRequested ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dispositionNotificationExpected ? (byte) 1 : (byte) 0);
        // writeString accepts null and readString returns it as null, so the string fields need no
        // null check.
        dest.writeString(this.dateDateFormatted);
        dest.writeString(this.dateTimeFormatted);
        dest.writeString(this.bodyUri);
        dest.writeString(this.signature);
        dest.writeString(this.quotedBody);
        dest.writeString(this.preview);
        dest.writeByte(this.hasAttachments ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUnread ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isForwarded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAnswered ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isStarred ? (byte) 1 : (byte) 0);
        // Boxed Integer fields, like this one, follow the same writeValue and readValue pairing as
        // the Long fields.
        dest.writeValue(this.syncStatus);
        dest.writeByte(this.isSynced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVisible ? (byte) 1 : (byte) 0);
        dest.writeValue(this.isHidden);
        dest.writeString(this.sealUri);
        dest.writeString(this.trustedLogo);
        dest.writeByte(this.isTrusted ? (byte) 1 : (byte) 0);
        dest.writeString(this.trustedLogoId);
        dest.writeString(this.trustedCheckId);
        dest.writeByte(this.shouldShowPictures ? (byte) 1 : (byte) 0);
        dest.writeValue(this.bodyDownloaded);
        dest.writeString(this.mailBodyUri);
        dest.writeString(this.pgpType);
        dest.writeByte(this.hasImages ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasHtmlDisplayPart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasDisplayParts ? (byte) 1 : (byte) 0);
        dest.writeString(this.mailType);
        dest.writeByte(this.isShopping ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNewsletter ? (byte) 1 : (byte) 0);
        dest.writeString(this.newsletterUnsubscribeUri);
        dest.writeByte(this.isOneClickNewsletterUnsubscription ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isEnergyMail ? (byte) 1 : (byte) 0);
        dest.writeString(this.energyProviderClass);
    }

    /**
     * Mirrors writeToParcel call for call. Each readValue result is cast to the boxed type written
     * for that slot, so a mismatched order would make the cast throw ClassCastException or load
     * wrong data.
     */
    protected Mail(final Parcel in) {
        // The class loader argument tells readValue how to resolve the stored type. Long and
        // Integer are platform classes, so their own loader is enough.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uid = in.readString();
        this.folderId = (Long) in.readValue(Long.class.getClassLoader());
        this.accountId = (Long) in.readValue(Long.class.getClassLoader());
        this.subject = in.readString();
        this.sender = in.readString();
        this.from = in.readString();
        this.replyTo = in.readString();
        this.to = in.readString();
        this.cc = in.readString();
        this.bcc = in.readString();
        this.date = (Long) in.readValue(Long.class.getClassLoader());
        // Read with readLong to match the writeLong for the primitive field. Using readValue here
        // would read the raw long as a type tag.
        this.internalDate = in.readLong();
        this.priority = (Integer) in.readValue(Integer.class.getClassLoader());
        // Any nonzero byte becomes true, matching the 1 and 0 that writeToParcel emits.
        this.dispositionNotificationRequested = in.readByte() != 0;
        this.dispositionNotificationExpected = in.readByte() != 0;
        this.dateDateFormatted = in.readString();
        this.dateTimeFormatted = in.readString();
        this.bodyUri = in.readString();
        this.signature = in.readString();
        this.quotedBody = in.readString();
        this.preview = in.readString();
        this.hasAttachments = in.readByte() != 0;
        this.isUnread = in.readByte() != 0;
        this.isForwarded = in.readByte() != 0;
        this.isAnswered = in.readByte() != 0;
        this.isStarred = in.readByte() != 0;
        this.syncStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isSynced = in.readByte() != 0;
        this.isVisible = in.readByte() != 0;
        this.isHidden = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sealUri = in.readString();
        this.trustedLogo = in.readString();
        this.isTrusted = in.readByte() != 0;
        this.trustedLogoId = in.readString();
        this.trustedCheckId = in.readString();
        this.shouldShowPictures = in.readByte() != 0;
        this.bodyDownloaded = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mailBodyUri = in.readString();
        this.pgpType = in.readString();
        this.hasImages = in.readByte() != 0;
        this.hasHtmlDisplayPart = in.readByte() != 0;
        this.hasDisplayParts = in.readByte() != 0;
        this.mailType = in.readString();
        this.isShopping = in.readByte() != 0;
        this.isNewsletter = in.readByte() != 0;
        this.newsletterUnsubscribeUri = in.readString();
        this.isOneClickNewsletterUnsubscription = in.readByte() != 0;
        this.isEnergyMail = in.readByte() != 0;
        // This is the last value read, matching the final write in writeToParcel. Fields not
        // handled by either method keep their Java defaults in a copy rebuilt from a parcel.
        this.energyProviderClass = in.readString();
    }
}
