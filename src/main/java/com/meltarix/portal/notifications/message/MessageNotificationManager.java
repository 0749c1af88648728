/*
 * Posts and refreshes new-mail notifications for one account at a time in the Android notification
 * shade. The two public entry points first check the account's notification flag; when it is off
 * they only move the stored last-notified date to the current time. When it is on, mails not yet
 * notified are fetched from MailProviderClient, and each one gets its own notification through
 * MessageNotificationBuilder before being marked as notified. A group summary is then posted under
 * the tag "mail" if more than one new mail exists since the user last entered the account, and
 * cancelled otherwise. Finally, the last-notified date is saved on the account through Preferences
 * and the launcher badge is shown.
 */
package com.meltarix.portal.notifications.message;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.database.orm.ExtendedMail;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.notifications.BaseNotificationBuilder;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.service.MessageNotificationIntentHandlingService;

import java.util.List;

import timber.log.Timber;

public class MessageNotificationManager {

    private MailProviderClient mailProviderClient;
    private Preferences preferences;
    private LauncherBadge launcherBadge;
    private BaseNotificationBuilder baseNotificationBuilder;
    private Context context;
    private MessageNotificationBuilder messageNotificationBuilder;

    /**
     * All six collaborators come from outside and are kept for the object's lifetime; the public
     * methods pass this context on to the private helpers.
     */
    public MessageNotificationManager(MailProviderClient mailProviderClient, Preferences preferences, LauncherBadge launcherBadge, BaseNotificationBuilder baseNotificationBuilder, Context context, MessageNotificationBuilder messageNotificationBuilder) {
        this.mailProviderClient = mailProviderClient;
        this.preferences = preferences;
        this.launcherBadge = launcherBadge;
        this.baseNotificationBuilder = baseNotificationBuilder;
        this.context = context;
        this.messageNotificationBuilder = messageNotificationBuilder;
    }

    /**
     * The check short-circuits, so when mail notifications are off the provider query is skipped
     * and false is returned. Otherwise the result is true only if at least one mail counts as new
     * after the stored last-notified internal date.
     */
    public boolean isNotificationUpdateNecessary(final Account account) {
       return account.getNotificationSetting().isMailNotificationEnabled() &&
                       !mailProviderClient.getListOfNewMailsInSyncedFolder(account, account.getLastNotifiedInternalDate()).isEmpty();
    }

    public void showNotificationAboutNewMailsIfEnabled(final Account account) {
        if (account.shouldShowNotifications()) {
            showNotificationAboutNewMails(context, account);
        } else {
            // Even with notifications off, the last-notified date still advances to the current
            // time, so later queries that use it start from there rather than from an older date.
            saveLastNotificationDate(account, System.currentTimeMillis());
        }
    }

    public void updateGroupSummaryNotificationIfEnabled(Account account, NotificationManagerCompat notifMgr, PendingIntent dismissPendingIntent) {
        if (account.shouldShowNotifications()) {
            updateGroupSummaryNotification(context, account, notifMgr, dismissPendingIntent);
        } else {
            // This is the same fallback as above: no summary is touched, and only the date is
            // advanced.
            saveLastNotificationDate(account, System.currentTimeMillis());
        }
    }

    //Only show 2 or more mails!
    private void updateGroupSummaryNotification(Context context, Account account, NotificationManagerCompat notifMgr, PendingIntent dismissPendingIntent) {
        // The count starts from the time the user last entered the account, not from the
        // last-notified date, so it can include mails that already had their own notification.
        List<ExtendedMail> newMessages = mailProviderClient.getListOfNewMailsInSyncedFolder(account, account.getLastTimeUserEnteredAccount());
        // For example, two new mails post a summary for two, while a single mail cancels any
        // existing summary, so one mail is shown without a summary.
        if(newMessages.size() > 1) {
            NotificationCompat.Builder builder = baseNotificationBuilder.buildBaseNotification(context, account, newMessages.size(), false);
            builder.setDeleteIntent(dismissPendingIntent);
            Notification notification = messageNotificationBuilder.createInboxNotification(context, account, newMessages, builder);
            // The tag "mail" together with the per-account negative id identifies the summary, so
            // the cancel call below removes exactly this notification.
            notifMgr.notify("mail", getGroupSummaryNotificationId(account), notification);
        }else{
            notifMgr.cancel("mail", getGroupSummaryNotificationId(account));
        }
    }

    private void showNotificationAboutNewMails(Context context, Account account) {
        NotificationManagerCompat notifMgr = NotificationManagerCompat.from(context);
        PendingIntent dismissPendingIntent = createDismissIntent(context, account);
        // Only mails not yet flagged as notified come back, bounded by the last time the user
        // entered the account; an empty list does nothing at all.
        List<ExtendedMail> messages = mailProviderClient.getListOfNewMailsInSyncedFolderNotNotifiedYet(account.getId(), account.getLastTimeUserEnteredAccount());
        if(messages.size() > 0) {
            // The placeholder notification whose id is derived for this account is removed before
            // the real ones are posted.
            notifMgr.cancel("mail", baseNotificationBuilder.generateNotificationId(account, MessageNotificationBuilder.PLACEHOLDER_NOTIFICATION_ID));
            for(ExtendedMail emailToNotifyUser : messages) {
                messageNotificationBuilder.generateBigTextNotification(account, dismissPendingIntent, emailToNotifyUser);
                // Marking each mail right after posting it keeps a later run from posting the same
                // mail again.
                mailProviderClient.markMailAsNotified(emailToNotifyUser.getId());
            }
            // The summary is refreshed only after the individual notifications exist.
            updateGroupSummaryNotification(context, account, notifMgr, dismissPendingIntent);
            saveLastNotificationDate(account, messages);
        }
    }

    private void saveLastNotificationDate(Account account, List<ExtendedMail> messages) {
        if (messages.size() > 0) {
            // The date comes from the first list element, so the stored value depends on the order
            // in which the provider returns the mails.
            long internalDate = messages.get(0).getInternalDate();
            Timber.d("Set last notified date to: " + internalDate + " for account " + account.toString());
            saveLastNotificationDate(account, internalDate);
            // The badge is shown only when at least one mail was notified; the notifications-off
            // path never reaches this line.
            launcherBadge.showShortcutBadge();
        }
    }

    private void saveLastNotificationDate(Account account, long internalDate) {
        account.setLastNotifiedInternalDate(internalDate);
        account.save(preferences, true);
    }

    private int getGroupSummaryNotificationId(Account account) {
        // Account number 0 gives -1 and 3 gives -4, so each non-negative account number maps to
        // its own negative id.
        return -(account.getAccountNumber() + 1);
    }

    private PendingIntent createDismissIntent(Context context, Account account) {
        Intent intent = new Intent(context, MessageNotificationIntentHandlingService.class);
        intent.setAction(MessageNotificationIntentHandlingService.getPendingIntentActionDismissNotification(context));
        // The account content URI is part of how Android matches pending intents, so each account
        // gets a separate dismiss intent even though the request code is 0.
        intent.setData(account.getContentUri());
        intent.putExtra("PENDING_INTENT_EXTRA_ACCOUNT_UID", account.getUuid());
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent but replaces its extras with this
        // account's UUID.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
