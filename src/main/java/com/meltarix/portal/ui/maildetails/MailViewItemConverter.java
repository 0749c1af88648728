/*
 * Turns a stored Mail row into view items: a MailViewItem for an ordinary message and an
 * InboxAdViewItem for an ad carried as a mail. The main conversion reads the mail's fields, maps
 * nullable Boolean flags to false, replaces an empty subject or sender with localized fallback
 * text, parses address headers through AddressWrapper and asks the attachment provider and contact
 * badge helper for counts and badge data. It also checks the body file on disk and sends a tracker
 * event when the stored download state contradicts that file. The injected collaborators are its
 * only state, which is why Dagger may reuse one instance.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meltarix.portal.ads.inboxad.InboxAdData;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.lib.util.Optional;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.core.BodyFileHelper;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import com.meltarix.portal.helper.Address;
import com.meltarix.portal.helper.AddressWrapper;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.smartinbox.SmartHeaderType;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.maildetails.viewitem.InboxAdViewItem;
import com.meltarix.portal.ui.maildetails.viewitem.MailViewItem;

import dagger.Reusable;

import de.web.mobile.android.mail.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Converts {@link Mail} to {@link MailViewItem}.
 */
@Reusable
public class MailViewItemConverter {
    private final ContactBadgeHelper contactBadgeHelper;
    private final TrustedDialogRepo trustedDialogRepo;
    private final AddressWrapper addressWrapper;
    private final Tracker tracker;
    private final AttachmentProviderClient attachmentProviderClient;
    private final Context context;

    @Inject
    public MailViewItemConverter(AttachmentProviderClient attachmentProviderClient,
                                 Context context,
                                 AddressWrapper addressWrapper,
                                 ContactBadgeHelper contactBadgeHelper,
                                 TrustedDialogRepo trustedDialogRepo,
                                 Tracker tracker) {
        this.attachmentProviderClient = attachmentProviderClient;
        this.context = context;
        this.addressWrapper = addressWrapper;
        this.contactBadgeHelper = contactBadgeHelper;
        this.trustedDialogRepo = trustedDialogRepo;
        this.tracker = tracker;
    }

    /**
     * Each call queries the attachment provider and, unless the download state settles the answer
     * early, checks the file system for the body file.
     */
    public MailViewItem fromMailToMailViewItem(Mail mail) {
        Date mailDate = new Date(mail.getInternalDate());
        // Date(long) takes epoch milliseconds; the text uses a long date and a short time in the
        // device's default locale, so the same mail reads differently per locale.
        String date = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.getDefault()).format(mailDate);
        String subject = extractString(mail.getSubject(),
                context.getString(R.string.general_no_subject));
        int numberOfAttachments = attachmentProviderClient.getAttachmentsCount(mail.getId());

        // Either source marks attachments: a null or false flag with a provider count of 2 still
        // gives true, and a true flag with count 0 gives true while numberOfAttachments stays 0.
        boolean hasAttachments = (mail.hasAttachments() != null && mail.hasAttachments())
                || numberOfAttachments > 0;
        long mailId = mail.getId();
        long folderId = mail.getFolderId();
        // These Boolean getters can return null; each flag here treats null as false instead of
        // unboxing it, which would throw a NullPointerException.
        boolean isTrusted = (mail.isTrusted() != null) && mail.isTrusted();
        int bodyState = mail.getBodyDownloaded();
        boolean isMdnSendingRequested = mail.isDispositionNotificationExpected() != null && mail.isDispositionNotificationExpected();
        boolean hasImages = mail.hasImages() != null && mail.hasImages();
        boolean isUnread = mail.isUnread() != null && mail.isUnread();
        boolean isFlagged = mail.isStarred() != null && mail.isStarred();
        String contactBadgeIdentifier = contactBadgeHelper.extractBadgeIdentifier(mail);
        Optional<Uri> contactBadgePhotoUri = contactBadgeHelper.createContactPictureOptional(contactBadgeIdentifier, trustedDialogRepo.createTrustedConfiguration(mail));
        int contactColor = contactBadgeHelper.generateContactColor(mail.getFrom());

        // The display name comes from the From field and the address from the Sender field; both
        // fall back to the same no-sender text when empty.
        String senderName = extractString(mail.getFrom(), context.getString(R.string.general_no_sender));
        String senderEmail = extractString(mail.getSender(), context.getString(R.string.general_no_sender));

        Optional<String> replyToMail = createReplyToOptional(mail);
        Optional<String> cc = createOptionalFromAddress(mail.getCc());
        Optional<String> bcc = createOptionalFromAddress(mail.getBcc());
        Optional<String> to = createOptionalFromAddress(mail.getTo());
        Optional<Integer> priority = createPriorityOptional(mail);
        Optional<String> sealUrl = createUrlOptional(mail.getSealUri());
        Optional<String> trustedLogoUrl = createUrlOptional(mail.getTrustedLogo());
        String energyContractJson = mail.getEnergyProviderClass();
        String newsletterUnsubscribeUri = mail.getNewsletterUnsubscribeUri();
        boolean oneClickNewsletterUnsubscription = mail.isOneClickNewsletterUnsubscription();
        boolean isEncryptedMail = isEncryptedMail(mail);
        boolean isBodyDownloadedAndValid = isMailBodyDownloadedAndValid(mail, mail.getBodyUri());
        SmartHeaderType smartHeaderType = SmartHeaderType.byMail(mail);
        // Always false for items built by this converter.
        boolean isFixedSize = false;
        boolean replyAllPreferred = isReplyAllPreferred(mail.getTo(), mail.getCc());

        MailViewItem mailViewItem = new MailViewItem(senderName,
                senderEmail,
                replyToMail,
                cc,
                bcc,
                to,
                subject,
                date,
                hasAttachments,
                numberOfAttachments,
                mailId,
                folderId,
                mail.getAccountId(),
                mail.getUid(),
                isTrusted,
                bodyState,
                isBodyDownloadedAndValid,
                hasImages,
                isUnread,
                isFlagged,
                isEncryptedMail,
                sealUrl,
                trustedLogoUrl,
                priority,
                isMdnSendingRequested,
                isFixedSize,
                contactBadgePhotoUri,
                contactColor,
                smartHeaderType,
                energyContractJson,
                newsletterUnsubscribeUri,
                oneClickNewsletterUnsubscription,
                trustedDialogRepo.createTrustedConfiguration(mail),
                replyAllPreferred);

        Timber.d("MailId: " + mailId + " MailItem: " + mail.toString() + " Converted MailViewItem: " + mailViewItem.toString());

        return mailViewItem;
    }

    /**
     * Counts the addresses parsed from To and Cc together and prefers reply-all when there are
     * more than one. Example: one To address and one Cc address give 2, so true; one To address
     * and no Cc give 1, so false. An empty header or a null parse result adds nothing.
     */
    private boolean isReplyAllPreferred(String to, String cc) {
        int numberReceivers = 0;
        if (!TextUtils.isEmpty(to)) {
            Address[] toAddresses = addressWrapper.parseUnencoded(to);
            numberReceivers += toAddresses != null ? toAddresses.length : 0;
        }
        if (!TextUtils.isEmpty(cc)) {
            Address[] ccAddresses = addressWrapper.parseUnencoded(cc);
            numberReceivers += ccAddresses != null ? ccAddresses.length : 0;
        }
        return (numberReceivers > 1);
    }

    /**
     * Builds a fresh EncryptedMailDecider and BodyFileHelper on each call and leaves the decision
     * to them, based on the PGP type and the body URI.
     */
    public boolean isEncryptedMail(Mail mail) {
        String pgpType = mail.getPgpType();
        final String bodyUri = mail.getBodyUri();
        return new EncryptedMailDecider().isEncryptedMail(new BodyFileHelper(), pgpType, bodyUri);
    }

    /**
     * Returns the fallback whenever StringUtils.isEmpty reports the value empty, otherwise the
     * value unchanged.
     */
    private String extractString(String toBeChecked, String fallbackValue) {
        return StringUtils.isEmpty(toBeChecked) ? fallbackValue : toBeChecked;
    }

    /**
     * State 0 with no display parts counts as valid at once and state 5 as invalid at once,
     * without touching the file; every other case needs a non-empty body URI whose path names an
     * existing file.
     */
    private boolean isMailBodyDownloadedAndValid(Mail mail, String bodyUriString) {
        if (mail.getBodyDownloaded() == 0 && !mail.hasDisplayParts()) {
            return true;
        } else if (mail.getBodyDownloaded() == 5) {
            return false;
        }

        if (StringUtils.isEmpty(bodyUriString)) {
            return false;
        }

        Uri bodyUri = Uri.parse(bodyUriString);
        // Opaque URIs such as mailto: ones report a null path, so there is no file to check.
        if (bodyUri == null || bodyUri.getPath() == null) {
            return false;
        }
        File file = new File(bodyUri.getPath());
        boolean fileExists = file.exists();
        // State 0 only gets this far when the mail has display parts; if the file exists anyway,
        // the mismatch is reported and the method still returns true because the file is there.
        boolean bodyMissingButMailExists = mail.getBodyDownloaded() == 0 && fileExists;
        if (bodyMissingButMailExists) {
            tracker.callTracker(mail.getAccountId(),
                    MailTrackerSections.BODY_DOWNLOAD_FAILED,
                    "errtype=DatabaseInconsistent_body_file_present_but_mail_body_empty_state");
        }
        return fileExists;
    }

    /**
     * Reply-To is kept only when it is non-empty and not the exact same string as From;
     * TextUtils.equals is null-safe, so a null From with a set Reply-To still keeps it. Example:
     * From and Reply-To both "a@x" give empty.
     */
    private Optional<String> createReplyToOptional(Mail mail) {
        Optional<String> replyTo = Optional.empty();
        if (!StringUtils.isEmpty(mail.getReplyTo()) && !TextUtils.equals(mail.getFrom(), mail.getReplyTo())) {
            replyTo = Optional.of(mail.getReplyTo());
        }

        return replyTo;
    }

    /**
     * Only null maps to empty; an empty string stays a present value.
     */
    private Optional<String> createUrlOptional(String possibleUrl) {
        return Optional.ofNullable(possibleUrl);
    }

    /**
     * Priority 1 maps to the important icon and 5 to the unimportant icon; null and every other
     * value give empty.
     */
    private Optional<Integer> createPriorityOptional(Mail mail) {
        Optional<Integer> priority = Optional.empty();

        if (mail.getPriority() != null) {
            if (mail.getPriority() == 1) {
                priority = Optional.of(R.drawable.ic_mail_list_important);
            } else if (mail.getPriority() == 5) {
                priority = Optional.of(R.drawable.ic_mail_list_unimportant);
            }
        }

        return priority;
    }

    /**
     * An empty header gives empty; otherwise AddressWrapper turns the parsed addresses into
     * friendly names, so the Optional holds display text rather than the raw header.
     */
    private Optional<String> createOptionalFromAddress(String addressString) {
        Optional<String> addressOptional = Optional.empty();
        if (!TextUtils.isEmpty(addressString)) {
            Address[] addressArray = addressWrapper.parseUnencoded(addressString);
            addressOptional = Optional.of(addressWrapper.getFriendlyNames(addressArray));
        }

        return addressOptional;
    }

    /**
     * Takes id, folder and mail type from the mail and all visible content from the ad data; the
     * title is always the advertisement label, and the sender falls back to the no-sender text
     * when the ad has none.
     */
    public InboxAdViewItem fromMailToInboxAdViewItem(Mail mail, InboxAdData inboxAdData) {
        String adTitle = context.getString(R.string.advertisement_label);
        String senderName = !StringUtils.isEmpty(inboxAdData.getSender()) ? inboxAdData.getSender() : context.getString(R.string.general_no_sender);
        // The icon URL is used only when the ad has no avatar icon URI; when an avatar URI is set,
        // it is passed on by itself and the icon URL becomes empty.
        Optional<String> iconUrlOptional = (StringUtils.isEmpty(inboxAdData.getAvatarIconUri())) ? createUrlOptional(inboxAdData.getIconUrl()) : Optional.empty();

        return new InboxAdViewItem(mail.getId(),
                mail.getFolderId(),
                inboxAdData.getSubject(),
                false,
                adTitle,
                senderName,
                iconUrlOptional,
                inboxAdData.getHtmlContent(),
                inboxAdData.getAvatarIconUri(),
                mail.getMailType());
    }
}
