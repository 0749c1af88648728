/*
 * Holds one message row from the database together with columns of the folder that contains it, as
 * a plain mutable object. ExtendedMailConverter, in the same package, fills the package-private
 * fields directly from a Cursor. Other code reads them through the getters and can overwrite most
 * of them through the setters. Through TrustedMail it exposes the seal URI, trusted logo and
 * trusted logo id. Equality and hash code rest only on id, uid and accountId, so the other fields
 * can change without changing how instances compare or hash.
 */
package com.meltarix.portal.database.orm;

import com.meltarix.portal.android.mail.trusteddialog.TrustedMail;

@SuppressWarnings("PMD.TooManyFields")
public class ExtendedMail implements TrustedMail {

    /**
     * Fields have no access modifier, so code in this package can assign them without setters.
     * Wrapper types such as Long and Integer can hold null. Primitive fields default to 0 or false
     * until they are set.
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
     * Unlike date, this is a primitive long: it reads 0 when never set and cannot hold null.
     */
    long internalDate;
    Integer priority;
    boolean dispositionNotificationRequested;
    boolean dispositionNotificationExpected;
    /**
     * Both deprecated formatted-date fields are still filled by the converter and still printed by
     * toString.
     */
    @Deprecated
    String dateDateFormatted;
    @Deprecated
    String dateTimeFormatted;
    String bodyUri;
    String signature;
    String quotedBody;
    String preview;
    String textBody;
    boolean hasAttachments;
    boolean hasNonInlineAttachments;
    boolean isUnread;
    boolean isForwarded;
    boolean isAnswered;
    boolean isStarred;
    Integer syncStatus;
    boolean isSynced;
    /**
     * isVisible has no getter or setter here, so code outside this package can only see its value
     * through toString.
     */
    boolean isVisible;
    boolean isHidden;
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
    boolean isSocialMedia;
    boolean isDating;
    String newsletterUnsubscribeUri;
    /**
     * The newsletter, social-media and dating flags and the unsubscribe URI have getters but no
     * setters, so only direct field access from this package can change them.
     */
    boolean isOneClickNewsletterUnsubscription;

    //Folders columns
    boolean isSyncEnabled;
    /**
     * Folder fields come from the same cursor row as the message columns, which means the query
     * behind that cursor must supply the folder columns alongside the mail columns.
     */
    String folderPath;
    int folderType;
    String folderUid;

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

    public long getInternalDate() {
        return internalDate;
    }

    public Integer getPriority() {
        return priority;
    }

    /**
     * Boolean-returning getters box a primitive field, so they return TRUE or FALSE and never
     * null.
     */
    public Boolean isDispositionNotificationRequested() {
        return dispositionNotificationRequested;
    }

    public Boolean isDispositionNotificationExpected() {
        return dispositionNotificationExpected;
    }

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

    public String getTextBody() {
        return textBody;
    }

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

    public Boolean isHidden() {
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

    /**
     * Reads the isShopping field even though the getter is named isShoppingMail; its setter is
     * setIsShopping.
     */
    public Boolean isShoppingMail() {
        return isShopping;
    }

    public Boolean isNewsletter() {
        return isNewsletter;
    }

    public Boolean isSocialMedia() {
        return isSocialMedia;
    }

    public Boolean isDating() {
        return isDating;
    }

    public String getNewsletterUnsubscribeUri() {
        return newsletterUnsubscribeUri;
    }

    /**
     * Unlike the other flag getters, this returns a primitive boolean.
     */
    public boolean isOneClickNewsletterUnsubscription() {
        return isOneClickNewsletterUnsubscription;
    }

    //Setters

    public void setId(Long id) {
        // Setting id changes equals and hashCode, so an instance should not have its id changed
        // while it sits in a HashSet or is a HashMap key.
        this.id = id;
    }

    public void setUid(String uid) {
        // uid takes part in equals and hashCode, with the same caution as id.
        this.uid = uid;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public void setAccountId(Long accountId) {
        // accountId is the third identity field used by equals and hashCode.
        this.accountId = accountId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    /**
     * The Long argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setInternalDate(Long internalDate) {
        this.internalDate = internalDate;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setDispositionNotificationRequested(Boolean dispositionNotificationRequested) {
        // Every Boolean-parameter setter assigns to a primitive boolean field, so a null argument
        // throws a NullPointerException on unboxing rather than storing null.
        this.dispositionNotificationRequested = dispositionNotificationRequested;
    }

    public void setDispositionNotificationExpected(Boolean dispositionNotificationExpected) {
        this.dispositionNotificationExpected = dispositionNotificationExpected;
    }

    public void setDateDateFormatted(String dateDateFormatted) {
        this.dateDateFormatted = dateDateFormatted;
    }

    public void setDateTimeFormatted(String dateTimeFormatted) {
        this.dateTimeFormatted = dateTimeFormatted;
    }

    public void setBodyUri(String bodyUri) {
        this.bodyUri = bodyUri;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setQuotedBody(String quotedBody) {
        this.quotedBody = quotedBody;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setTextBody(String textBody) {
        this.textBody = textBody;
    }

    public void setHasAttachments(Boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
    }

    public void setUnread(Boolean unread) {
        // Flag setters drop the "is" prefix, so setUnread writes isUnread; setHasAttachments and
        // setIsShopping keep it.
        isUnread = unread;
    }

    public void setForwarded(Boolean forwarded) {
        isForwarded = forwarded;
    }

    public void setAnswered(Boolean answered) {
        isAnswered = answered;
    }

    public void setStarred(Boolean starred) {
        isStarred = starred;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    public void setSynced(Boolean synced) {
        isSynced = synced;
    }

    public void setHidden(Boolean hidden) {
        isHidden = hidden;
    }

    public void setSealUri(String sealUri) {
        this.sealUri = sealUri;
    }

    public void setTrustedLogo(String trustedLogo) {
        this.trustedLogo = trustedLogo;
    }

    public void setTrusted(Boolean trusted) {
        isTrusted = trusted;
    }

    public void setTrustedLogoId(String trustedLogoId) {
        this.trustedLogoId = trustedLogoId;
    }

    public void setTrustedCheckId(String trustedCheckId) {
        this.trustedCheckId = trustedCheckId;
    }

    public void setShouldShowPictures(Boolean shouldShowPictures) {
        this.shouldShowPictures = shouldShowPictures;
    }

    public void setBodyDownloaded(Integer bodyDownloaded) {
        this.bodyDownloaded = bodyDownloaded;
    }

    public void setMailBodyUri(String mailBodyUri) {
        this.mailBodyUri = mailBodyUri;
    }

    public void setPgpType(String pgpType) {
        this.pgpType = pgpType;
    }

    public void setHasImages(Boolean hasImages) {
        this.hasImages = hasImages;
    }

    public void setHasHtmlDisplayPart(Boolean hasHtmlDisplayPart) {
        this.hasHtmlDisplayPart = hasHtmlDisplayPart;
    }

    public void setHasDisplayParts(Boolean hasDisplayParts) {
        this.hasDisplayParts = hasDisplayParts;
    }

    public void setMailType(String mailType) {
        this.mailType = mailType;
    }

    public void setIsShopping(Boolean isShopping) {
        this.isShopping = isShopping;
    }

    /**
     * The folder getters and setters use primitive types, so a missing folder value reads as false
     * or 0.
     */
    public boolean isSyncEnabled() {
        return isSyncEnabled;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        isSyncEnabled = syncEnabled;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public String getFolderUid() {
        return folderUid;
    }

    public void setFolderUid(String folderUid) {
        this.folderUid = folderUid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also returns false for null, because null is never an instance of
        // any type.
        if (!(o instanceof ExtendedMail)) {
            return false;
        }

        ExtendedMail mail = (ExtendedMail)o;

        // Each identity field is compared null-safely: two nulls match, and null against a value
        // does not. For example, two instances both with id 7, uid "a" and accountId 2 are equal
        // even if their subjects or flags differ.
        if (id != null ? !id.equals(mail.id) : mail.id != null) {
            return false;
        }
        if (uid != null ? !uid.equals(mail.uid) : mail.uid != null) {
            return false;
        }
        // folderId is not compared, so the same id, uid and accountId in different folders still
        // count as equal.
        return accountId != null ? accountId.equals(mail.accountId) : mail.accountId == null;

    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, with 0 standing in for null, so equal objects
        // get equal hashes. For example, with id 5 and the other two fields null: 5, then 31*5+0 =
        // 155, then 31*155+0 = 4805.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Concatenates field names and values, including subject, addresses and body texts, with
        // the folder fields last; null values print as the text null. hasNonInlineAttachments is
        // not part of the output.
        return "ExtendedMail{" +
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
                ", internalDate=" + internalDate +
                ", priority=" + priority +
                ", dispositionNotificationRequested=" + dispositionNotificationRequested +
                ", dispositionNotificationExpected=" + dispositionNotificationExpected +
                ", dateDateFormatted='" + dateDateFormatted + '\'' +
                ", dateTimeFormatted='" + dateTimeFormatted + '\'' +
                ", bodyUri='" + bodyUri + '\'' +
                ", signature='" + signature + '\'' +
                ", quotedBody='" + quotedBody + '\'' +
                ", preview='" + preview + '\'' +
                ", textBody='" + textBody + '\'' +
                ", hasAttachments=" + hasAttachments +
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
                ", isSocialMedia=" + isSocialMedia +
                ", isDating=" + isDating +
                ", newsletterUnsubscribeUri=" + newsletterUnsubscribeUri +
                ", isOneClickNewsletterUnsubscription=" + isOneClickNewsletterUnsubscription +

                ", isSyncEnabled=" + isSyncEnabled +
                ", folderPath='" + folderPath + '\'' +
                ", folderType=" + folderType +
                ", folderUid='" + folderUid + '\'' +
                '}';
    }
}
