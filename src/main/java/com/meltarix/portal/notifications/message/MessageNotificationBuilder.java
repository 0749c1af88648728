/*
 * Builds Android notifications for new mail and posts some of them. The single-mail path
 * (generateBigTextNotification) builds a big-text notification with reply, mark-read and delete
 * actions and posts it under NOTIFICATION_TAG. createInboxNotification builds an inbox-style group
 * summary for several mails and returns it for the caller to post. showDozeNotification posts a
 * placeholder notification. All of them start from baseNotificationBuilder and share one group id
 * per account number. Folder ids come from getFolderIdToOpen, which fills folderIdCategoryMap;
 * createInboxStyleNotificationContentIntent reads that map, so folder resolution must run before
 * the summary's content intent is built.
 */
package com.meltarix.portal.notifications.message;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.android.database.entities.FolderEntity;
import com.meltarix.portal.android.lib.util.Optional;
import com.meltarix.portal.android.mail.trusteddialog.TrustedConfiguration;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.android.mail.types.FolderTypes;
import com.meltarix.portal.database.orm.ExtendedMail;
import com.meltarix.portal.featuretoggle.FeatureEnum;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.notifications.BaseNotificationBuilder;
import com.meltarix.portal.service.MessageNotificationIntentHandlingService;
import com.meltarix.portal.ui.maildetails.MailViewActivity;
import com.meltarix.portal.ui.maillist.MailComposeStarter;

import dagger.Reusable;

import de.web.mobile.android.mail.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Builds new mail notifications
 */
@Reusable
public class MessageNotificationBuilder {
    public static final String NOTIFICATION_TAG = "mail";
    private static final String NOTIFICATION_GROUP_POSTFIX = ".notificationGroup";
    /**
     * Passed to generateNotificationId in place of a mail id, so the doze notification gets an id
     * from the same scheme as mail notifications.
     */
    static final int PLACEHOLDER_NOTIFICATION_ID = -9580;
    /**
     * Keys are lower-case sender addresses, because the lookups lower-case the address first.
     * Values are drawable resources used as the large icon instead of a contact picture.
     */
    private static final Map<String, Integer> specialContactPictureMap;
    private static final String NOTIFICATION_BUILDER_PERSON_MAILTO = "mailto:";

    static {
        Map<String, Integer> map = new HashMap<>();
        map.put("gmx@lotto24.de", R.drawable.ic_notification_lotto);
        map.put("web.de@lotto24.de", R.drawable.ic_notification_lotto);
        specialContactPictureMap = Collections.unmodifiableMap(map);
    }

    private final Context context;
    private final MailComposeStarter mailComposeStarter;
    private final ContactBadgeHelper contactBadgeHelper;
    private final TrustedDialogRepo trustedDialogRepo;
    /**
     * Filled by getFolderIdToOpen, and only when ONE_INBOX is active. It maps a folder id to
     * whether its folder type is a smart-inbox type, and is read by
     * createInboxStyleNotificationContentIntent. It lives on this instance across calls, and no
     * shown code removes entries.
     */
    private final HashMap<Long, Boolean> folderIdCategoryMap = new HashMap<>();
    private final FeatureManager featureManager;

    private BaseNotificationBuilder baseNotificationBuilder;
    private final FolderDao folderDao;

    @Inject
    public MessageNotificationBuilder(Context context, ContactBadgeHelper contactBadgeHelper,
            MailComposeStarter mailComposeStarter, TrustedDialogRepo trustedDialogRepo,
            BaseNotificationBuilder baseNotificationBuilder, FolderDao folderDao,
            FeatureManager featureManager) {
        this.context = context;
        this.contactBadgeHelper = contactBadgeHelper;
        this.mailComposeStarter = mailComposeStarter;
        this.trustedDialogRepo = trustedDialogRepo;
        this.baseNotificationBuilder = baseNotificationBuilder;
        this.folderDao = folderDao;
        this.featureManager = featureManager;
    }

    /**
     * The notification id comes from the account and the mail id, truncated to int. It also serves
     * as the request code of every pending intent on this notification, so each mail keeps its own
     * intents even with FLAG_UPDATE_CURRENT.
     */
    void generateBigTextNotification(Account account, PendingIntent deleteIntent, ExtendedMail mail) {
        int notificationId = baseNotificationBuilder.generateNotificationId(account, mail.getId().intValue());
        // The count passed here is 1, because this notification always covers exactly one mail.
        NotificationCompat.Builder notificationBuilder = baseNotificationBuilder.buildBaseNotification(
                context, account, 1, true);
        notificationBuilder.setDeleteIntent(deleteIntent);
        Notification notification = createBigTextNotification(context, account, mail,
                notificationBuilder, notificationId);
        if (notification != null) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(NOTIFICATION_TAG, notificationId, notification);
        }
    }

    /**
     * Returns the summary without posting it. The content intent opens one folder only while all
     * mails so far resolve to the same one. For example, with folders 5, 5, 7, commonFolderId goes
     * 5, then 5, then -1 at the third mail.
     */
    Notification createInboxNotification(final Context context, final Account account, final List<ExtendedMail> orderedMails, NotificationCompat.Builder notificationBuilder) {
        int unreadMails = orderedMails.size();
        String title = context.getResources().getQuantityString(R.plurals.notification_new_messages, unreadMails, unreadMails);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        String emailAddress = account.getLoginName();
        inboxStyle.setSummaryText(emailAddress);

        // commonFolderId = -1 means no common folder to open has been determined
        long commonFolderId = -1;
        for (ExtendedMail mail : orderedMails) {
            if (commonFolderId == -1) {
                commonFolderId = getFolderIdToOpen(mail, account);
            }
            if (commonFolderId != getFolderIdToOpen(mail, account)) {
                commonFolderId = -1;
            }
            String mailSubject = mail.getSubject();
            if (TextUtils.isEmpty(mailSubject)) {
                mailSubject = context.getString(R.string.general_no_subject);
            }
            String mailFrom = context.getString(R.string.general_no_sender);
            // Only the first address of the From header is shown. A header that tokenizes to
            // nothing, such as the no-sender text, keeps the no-sender text.
            Rfc822Token from = firstFromToken(mail.getFrom());
            if (from != null) {
                mailFrom = extractFrom(from);
                // Each mail's sender is added as a person on the same builder, so the summary
                // carries every listed sender.
                extractPerson(notificationBuilder, from);
            }

            // Each line reads "sender - subject", with the no-subject text or no-sender text
            // substituted where needed.
            inboxStyle.addLine(mailFrom + " - " + mailSubject);
        }

        notificationBuilder.setStyle(inboxStyle)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(emailAddress)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        // This makes the summary for the per-account group that the single-mail notifications also
        // join. GROUP_ALERT_CHILDREN leaves sound and vibration to the children rather than the
        // summary.
        notificationBuilder.setGroup(generateGroupId(context, account));
        notificationBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);
        notificationBuilder.setGroupSummary(true);

        notificationBuilder.setSmallIcon(R.drawable.ic_notification_stacked_mail);

        // The public version replaces this one on a locked screen, since visibility is
        // VISIBILITY_PRIVATE. It shows only the count title and a generic text, without senders or
        // subjects.
        NotificationCompat.Builder publicBuilder = baseNotificationBuilder
                .buildBaseNotification(context, account, unreadMails, true)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.notification_public_sensitive_text));
        Notification publicNotification = publicBuilder.build();
        notificationBuilder.setPublicVersion(publicNotification);

        PendingIntent openPendingIntent = createInboxStyleNotificationContentIntent(context, account, commonFolderId);
        notificationBuilder.setContentIntent(openPendingIntent);
        return notificationBuilder.build();
    }

    /**
     * The id is package name + ".notificationGroup" + account number, so each account's
     * notifications stack separately. showDozeNotification builds the same string inline.
     */
    private String generateGroupId(final Context context, final Account account) {
        return context.getPackageName() + NOTIFICATION_GROUP_POSTFIX + account.getAccountNumber();
    }

    /**
     * The first address of a From header, or null for an empty header or one that names none.
     */
    private static Rfc822Token firstFromToken(String from) {
        // An empty or null header skips the tokenizer and yields no token.
        Rfc822Token[] tokens = TextUtils.isEmpty(from) ? new Rfc822Token[0] : Rfc822Tokenizer.tokenize(from);
        return tokens.length > 0 ? tokens[0] : null;
    }

    /**
     * The person is added as a "mailto:" URI, and only when the token has an address.
     */
    private void extractPerson(NotificationCompat.Builder builder, Rfc822Token fromTokenized) {
        String emailAddress = fromTokenized.getAddress();
        if (!TextUtils.isEmpty(emailAddress)) {
            builder.addPerson(NOTIFICATION_BUILDER_PERSON_MAILTO + emailAddress);
        }
    }

    private String extractFrom(Rfc822Token fromTokenized) {
        String mailFrom = null;
        if (!TextUtils.isEmpty(fromTokenized.getName())) {
            mailFrom = fromTokenized.getName();
        }
        if (TextUtils.isEmpty(mailFrom)) {
            mailFrom = fromTokenized.getAddress();
        }
        if (TextUtils.isEmpty(mailFrom)) {
            mailFrom = context.getString(R.string.notification_doze_title);
        }
        return mailFrom;
    }

    @SuppressLint("InlinedApi")
    private Notification createBigTextNotification(Context context, Account account, ExtendedMail mail,
                                                   NotificationCompat.Builder notificationBuilder, int notificationId) {

        // Used only for the plural title and the public version's count.
        int unreadMails = 1;
        String title = context.getResources().getQuantityString(R.plurals.notification_new_messages, unreadMails, unreadMails);
        String mailFrom = context.getResources().getString(R.string.general_no_sender);
        String mailSubject = context.getResources().getString(R.string.general_no_subject);

        // Without a From token, the no-sender text stays as the title and no person is added.
        Rfc822Token from = firstFromToken(mail.getFrom());
        if (from != null) {
            String emailAddress = from.getAddress();
            mailFrom = extractFrom(from);
            if (!TextUtils.isEmpty(emailAddress)) {
                notificationBuilder.addPerson(NOTIFICATION_BUILDER_PERSON_MAILTO + emailAddress);
            }
        }
        notificationBuilder.setLargeIcon(getNotificationIconByEmailAddress(mail));

        if (!TextUtils.isEmpty(mail.getSubject())) {
            mailSubject = mail.getSubject();
        }
        // Encrypted mail shows a fixed preview text instead of its body.
        boolean encryptedMail = isEncryptedMail(mail.getPgpType());
        String bodyText = getBigTextBody(context, mail, mailSubject, encryptedMail);
        if (bodyText != null) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            // The text is HTML so that the bold subject header renders above the body.
            bigTextStyle.bigText(Html.fromHtml(bodyText));
            bigTextStyle.setSummaryText(account.getLoginName());
            notificationBuilder.setStyle(bigTextStyle);
        }

        // All four intents share notificationId as request code. They stay distinct because each
        // targets a different component or action.
        PendingIntent contentPendingIntent = createSingleMailContentIntent(context, account, getFolderIdToOpen(mail, account), mail.getId(), notificationId);
        PendingIntent answerPendingIntent = createAnswerIntent(context, account, mail.getId(), notificationId);
        PendingIntent deletePendingIntent = createDeleteMailIntent(context, account, mail.getId(), notificationId);
        PendingIntent markAsReadPendingIntent = createMarkMailAsReadIntent(context, account, mail.getId(), notificationId);

        notificationBuilder.setTicker(mailFrom);
        notificationBuilder.setContentTitle(mailFrom);
        notificationBuilder.setContentText(mailSubject);

        // Reply and mark-read appear only when their intents exist; delete is always added last.
        // The order here is the order of the action buttons.
        if (answerPendingIntent != null) {
            notificationBuilder.addAction(R.drawable.ic_stat_reply,
                    context.getString(R.string.reply_action),
                    answerPendingIntent);
        }

        if (markAsReadPendingIntent != null) {
            notificationBuilder.addAction(R.drawable.ic_stat_read,
                    context.getString(R.string.message_list_mark_read_action),
                    markAsReadPendingIntent);
        }

        notificationBuilder.addAction(R.drawable.ic_stat_delete,
                context.getString(R.string.delete_action),
                deletePendingIntent);

        notificationBuilder.setContentIntent(contentPendingIntent);
        notificationBuilder.setAutoCancel(true);
        // This joins the account group but is not the summary, so several single-mail
        // notifications stack under createInboxNotification's summary.
        notificationBuilder.setGroup(generateGroupId(context, account));
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        NotificationCompat.Builder publicBuilder = baseNotificationBuilder
                .buildBaseNotification(context, account, unreadMails, true)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.notification_public_sensitive_text));
        Notification publicNotification = publicBuilder.build();
        notificationBuilder.setPublicVersion(publicNotification);

        return notificationBuilder.build();

    }

    /**
     * Without ONE_INBOX, this returns the mail's own folder and does not touch
     * folderIdCategoryMap. With it, it may query folderDao and records a map entry. The caller
     * should not be on a thread where database access is barred.
     */
    private long getFolderIdToOpen(ExtendedMail mail, Account account) {
        long folderIdToOpen = mail.getFolderId();

        if (featureManager.isFeatureActivatedForAccount(account, FeatureEnum.ONE_INBOX)) {
            int folderTypeOfMail = getSmartInboxFolderTypeOfMessage(mail);
            // The first folder of this type is used, if the account has one.
            List<FolderEntity> foldersOfType = folderDao.getFoldersByType(account.getId(), folderTypeOfMail);
            // If the account has no folder of this type, folderIdToOpen stays the mail's own
            // folder.
            FolderEntity folderEntity = foldersOfType.isEmpty() ? null : foldersOfType.get(0);
            if (folderEntity != null) {
                folderIdToOpen = folderEntity.getId();
            }

            // The key is whichever folder id is returned, so a fallback to the mail's own folder
            // is recorded with the type's smart-inbox flag.
            folderIdCategoryMap.put(folderIdToOpen, FolderTypes.isSmartInboxFolderType(folderTypeOfMail));
        }

        return folderIdToOpen;
    }

    /**
     * Returns a folder type code for folderDao.getFoldersByType. The checks run in order, so a
     * mail flagged both newsletter and shopping gets the newsletter code. A mail with none of
     * these flags gets the last code.
     */
    private int getSmartInboxFolderTypeOfMessage(ExtendedMail mail) {
        if (mail.isNewsletter()) {
            return 10;
        } else if (mail.isShoppingMail()) {
            return 11;
        } else if (mail.isDating() || mail.isSocialMedia()) {
            return 14;
        }

        return 12;
    }

    private String getBigTextBody(Context context, ExtendedMail mail, String mailSubject,
           boolean encryptedMail) {
        String bodyText;
        if (encryptedMail) {
            bodyText = createBigBodyText(context.getString(R.string.encrypted_message_preview), mailSubject);
        } else {
            bodyText = createBigBodyText(mail.getTextBody(), mailSubject);
        }
        return bodyText;
    }

    /**
     * This is a substring test on the PGP type, and null counts as not encrypted.
     */
    boolean isEncryptedMail(final String pgpType) {
        return pgpType != null && (pgpType.contains("pgp/inline") || pgpType.contains("pgp/mime"));
    }

    /**
     * The service reads the mail id, account uuid and request code from the extras. The action
     * string separates this intent from the mark-read intent that has the same request code.
     */
    private PendingIntent createDeleteMailIntent(final Context context, final Account account, final long mailId,
                                                 final int requestCode) {

        Intent intent = new Intent(context, MessageNotificationIntentHandlingService.class);
        intent.setData(account.getContentUri());
        intent.setAction(MessageNotificationIntentHandlingService.getPendingIntentActionMailDelete(context));
        intent.putExtra("PENDING_INTENT_EXTRA_MESSAGE_ID", mailId);
        intent.putExtra("PENDING_INTENT_EXTRA_ACCOUNT_UID", account.getUuid());
        intent.putExtra("PENDING_INTENT_REQUEST_CODE", requestCode);
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createMarkMailAsReadIntent(final Context context, final Account account, final long mailId,
                                                     final int requestCode) {

        Intent intent = new Intent(context, MessageNotificationIntentHandlingService.class);
        intent.setData(account.getContentUri());
        intent.setAction(MessageNotificationIntentHandlingService.getPendingIntentActionMarkMailRead(context));
        intent.putExtra("PENDING_INTENT_EXTRA_MESSAGE_ID", mailId);
        intent.putExtra("PENDING_INTENT_EXTRA_ACCOUNT_UID", account.getUuid());
        intent.putExtra("PENDING_INTENT_REQUEST_CODE", requestCode);
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The intent comes from mailComposeStarter. The account content URI is set as data and the
     * request code is added as an extra before wrapping it as an activity PendingIntent.
     */
    private PendingIntent createAnswerIntent(final Context context, final Account account, final long mailId,
                                             final int requestCode) {

        Intent intent = mailComposeStarter.getReplyMessageIntent(context, mailId, true);
        intent.putExtra("PENDING_INTENT_REQUEST_CODE", requestCode);
        intent.setData(account.getContentUri());
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * TaskStackBuilder wraps the MailViewActivity intent so that tapping the notification starts
     * it as a new task stack, not inside whatever task is on screen.
     */
    private PendingIntent createSingleMailContentIntent(final Context context, final Account account,
                                                        final long folderId, final long mailId, final int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, null, context, MailViewActivity.class);
        intent.putExtra("MailViewActivity.ClickedMailId", mailId);
        intent.putExtra("MailViewActivity.AccountId", account.getId());
        intent.putExtra("MailViewActivity.FolderId", folderId);
        intent.putExtra("MailViewActivity.OpenedFromNotification", true);
        intent.setData(account.getContentUri());

        return TaskStackBuilder.create(context)
                .addNextIntent(intent)
                .getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The request code is always 0, so for one account's content URI the summary and doze intents
     * resolve to the same PendingIntent. FLAG_UPDATE_CURRENT then replaces the extras, and the
     * latest folder id wins.
     */
    private PendingIntent createInboxStyleNotificationContentIntent(final Context context, final Account account,
                                                                    final long folderId) {
        Intent intent = new Intent(context, MessageNotificationIntentHandlingService.class);
        intent.setData(account.getContentUri());
        intent.setAction(MessageNotificationIntentHandlingService.getPendingIntentActionOpenMailList(context));
        intent.putExtra("MailListFragment.AccountId", account.getId());
        intent.putExtra("MailListFragment.FolderId", folderId);
        intent.putExtra("FROM_NOTIFICATION", true);

        // The containsKey check comes first because get() on an absent key returns null, and
        // unboxing it would throw.
        if (folderIdCategoryMap.containsKey(folderId) && folderIdCategoryMap.get(folderId)) {
            intent.putExtra("HostActivity.COMING_FROM_KEY", "HostActivity.COMING_FROM_GROUP_NOTIFICATION");
        }

        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * For example, subject "Hi" and body "text" give "<b>Hi</b><br/>text". A null body gives only
     * the header.
     */
    private String createBigBodyText(String body, String subject) {
        final String bodyHeader = "<b>" + subject + "</b><br/>";
        final String bodyText;
        if (body != null) {
            bodyText = bodyHeader + body;
        } else {
            bodyText = bodyHeader;
        }
        return bodyText;
    }

    /**
     * Only the first From address is checked against specialContactPictureMap. If that yields no
     * bitmap, it falls back to contact lookup.
     */
    private Bitmap getNotificationIconByEmailAddress(final ExtendedMail mail) {
        String fromString = mail.getFrom();
        Bitmap bitmap = null;
        if (fromString != null) {
            Rfc822Token from = firstFromToken(fromString);
            String emailAddress = from != null ? from.getAddress() : null;
            if (emailAddress != null && specialContactPictureMap.containsKey(emailAddress.toLowerCase())) {
                bitmap = getBitmapFromSpecialContact(emailAddress);
            }
        }

        if (bitmap == null) {
            // The trusted logo id is passed as the identifier input for extractBadgeIdentifier,
            // together with a trusted configuration built for this mail.
            bitmap = getBitmapFromContact(fromString, mail.getSender(), mail.getTrustedLogoId(),
                    trustedDialogRepo.createTrustedConfiguration(mail));
        }

        return bitmap;
    }

    /**
     * Picture source order: a cached picture URI for the sender, then a picture found by badge
     * identifier, then a generated character bitmap. The character bitmap is coloured from
     * fromString, drawn in white, with 24 as the last argument.
     */
    private Bitmap getBitmapFromContact(final String fromString, final String senderRfcString,
                                        final String email, final TrustedConfiguration config) {
        Uri contactUri = contactBadgeHelper.findCachedContactPictureUri(senderRfcString);
        if (contactUri == null) {
            final String badgeIdentifier = contactBadgeHelper.extractBadgeIdentifier(email, fromString);
            final Optional<Uri> optionalContactPicture = contactBadgeHelper.createContactPictureOptional(badgeIdentifier, config);
            if (optionalContactPicture.isPresent()) {
                contactUri = optionalContactPicture.getValue();
            }
        }

        Bitmap bitmap = null;
        if (contactUri != null) {
            try {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                        .asBitmap()
                        .load(contactUri)
                        .circleCrop();
                // submit().get() blocks the calling thread until Glide finishes loading and
                // circle-cropping the image.
                bitmap = requestBuilder.submit().get();
            } catch (InterruptedException exception) {
                // The interrupt flag is restored so that code further up the call chain still sees
                // the interruption. The bitmap stays null, and the code falls through to the
                // character bitmap.
                Thread.currentThread().interrupt();
                Timber.e(exception, "Could not get bitmap for  %s", contactUri);
            } catch (ExecutionException exception) {
                Timber.e(exception, "Could not get bitmap for  %s", contactUri);
            }
        }

        if (bitmap == null) {
            bitmap = contactBadgeHelper.generateCharacterBitmap(senderRfcString,
                    contactBadgeHelper.generateContactColor(fromString), Color.WHITE, 24);
        }

        return bitmap;
    }

    /**
     * Returns null on failure so that the caller falls back to the contact picture path.
     */
    private Bitmap getBitmapFromSpecialContact(final String emailAddress) {
        try {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(specialContactPictureMap.get(emailAddress.toLowerCase()))
                    .circleCrop();
            return requestBuilder.submit().get();
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
            Timber.e(exception, "Could not get bitmap from special contact picture map for %s", emailAddress);
        } catch (ExecutionException exception) {
            Timber.e(exception, "Could not get bitmap from special contact picture map for %s", emailAddress);
        }

        return null;
    }

    /**
     * The count is 0 and the folder id is -1, so the content intent opens the mail list without a
     * specific folder. The id is derived from PLACEHOLDER_NOTIFICATION_ID rather than a mail.
     */
    public void showDozeNotification(final Context context, final Account account) {

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        final NotificationCompat.Builder notificationBuilder = baseNotificationBuilder
                .buildBaseNotification(context, account, 0, true);
        notificationBuilder.setContentTitle(context.getString(R.string.notification_doze_title));
        notificationBuilder.setContentText(context.getString(R.string.notification_doze_content_text));
        notificationBuilder.setTicker(context.getString(R.string.notification_doze_title));
        notificationBuilder.setGroup(context.getPackageName() + NOTIFICATION_GROUP_POSTFIX + account.getAccountNumber());

        final PendingIntent openPendingIntent = createInboxStyleNotificationContentIntent(context, account, -1);
        notificationBuilder.setContentIntent(openPendingIntent);

        final Notification notification = notificationBuilder.build();
        final int notificationId = baseNotificationBuilder.generateNotificationId(account, PLACEHOLDER_NOTIFICATION_ID);
        notificationManager.notify(NOTIFICATION_TAG, notificationId, notification);
    }
}
