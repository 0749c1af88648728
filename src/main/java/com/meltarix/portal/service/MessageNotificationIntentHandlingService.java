/*
 * Dispatches notification intents by action string to one of four handlers, all on the
 * IntentService worker thread. Delete and mark-read enqueue a persistent command for the mail,
 * record tracking, mark the mail as notified, cancel its single notification and refresh the
 * account's group summary. Opening the mail list and dismissal both reset the account's
 * last-entered time and the launcher badge. Opening also clears all notifications and starts
 * HostActivity. Dependencies are injected in onCreate, before the first intent is handled.
 */
package com.meltarix.portal.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;
import com.meltarix.portal.notifications.message.MessageNotificationManager;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.HostActivity;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Handles the actions of mail notifications: delete and mark-as-read of a single mail, opening the
 * mail list from the summary, and dismissal of the notifications of an account.
 *
 * <p>The intents are built by {@link MessageNotificationBuilder} and
 * {@link MessageNotificationManager}; the account is given by its uuid
 * ({@code PENDING_INTENT_EXTRA_ACCOUNT_UID}) or, for the mail list, its id
 * ({@code MailListFragment.AccountId}), the mail by {@code PENDING_INTENT_EXTRA_MESSAGE_ID}, and the
 * id of the single mail notification by {@code PENDING_INTENT_REQUEST_CODE}.
 */
public class MessageNotificationIntentHandlingService extends IntentService {

    /**
     * These extra keys are shared with the code that builds the intents. Renaming one here breaks
     * pending intents of notifications that are already posted.
     */
    static final String EXTRA_MESSAGE_ID = "PENDING_INTENT_EXTRA_MESSAGE_ID";
    static final String EXTRA_ACCOUNT_UID = "PENDING_INTENT_EXTRA_ACCOUNT_UID";
    static final String EXTRA_REQUEST_CODE = "PENDING_INTENT_REQUEST_CODE";
    /**
     * Holds a long account id, unlike the uuid string used by the other actions.
     */
    static final String EXTRA_MAIL_LIST_ACCOUNT_ID = "MailListFragment.AccountId";

    @Inject
    Preferences prefs;
    @Inject
    Tracker trackerHelper;
    @Inject
    MailProviderClient mailProviderClient;
    @Inject
    LauncherBadge launcherBadge;
    @Inject
    PersistentCommandEnqueuer persistentCommandEnqueuer;
    @Inject
    GoogleInboxAdLoader googleInboxAdLoader;
    @Inject
    MessageNotificationManager messageNotificationManager;

    public MessageNotificationIntentHandlingService() {
        super("MessageNotificationIntentHandlingService");
    }

    /**
     * Action strings carry the package name, so each installed package has its own actions;
     * onHandleIntent compares them with equals.
     */
    public static String getPendingIntentActionMailDelete(Context context) {
        return context.getPackageName() + ".notification.action.MAIL_DELETE";
    }

    public static String getPendingIntentActionMarkMailRead(Context context) {
        return context.getPackageName() + ".notification.action.MARK_MAIL_READ";
    }

    public static String getPendingIntentActionOpenMailList(Context context) {
        return context.getPackageName() + ".notification.action.OPEN_MAIL_LIST";
    }

    public static String getPendingIntentActionDismissNotification(Context context) {
        return context.getPackageName() + ".notification.action.DISMISS";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must happen after super.onCreate and before any intent is handled, because
        // onHandleIntent uses the fields at once.
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The service can receive a null intent; such a call returns at once, and an unknown
        // action only logs a warning.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equals(getPendingIntentActionMailDelete(this))) {
            handleMailAction(intent, true);
        } else if (action.equals(getPendingIntentActionMarkMailRead(this))) {
            handleMailAction(intent, false);
        } else if (action.equals(getPendingIntentActionOpenMailList(this))) {
            openMailList(intent);
        } else if (action.equals(getPendingIntentActionDismissNotification(this))) {
            dismiss(intent);
        } else {
            Timber.w("Unknown notification action %s", action);
        }
    }

    private void handleMailAction(Intent intent, boolean delete) {
        Account account = prefs.getAccount(intent.getStringExtra(EXTRA_ACCOUNT_UID));
        // A missing id reads as -1, and any negative id is rejected.
        long mailId = intent.getLongExtra(EXTRA_MESSAGE_ID, -1L);
        if (account == null || mailId < 0) {
            Timber.w("Notification action without account or mail");
            return;
        }
        // Delete and mark-read differ only in the command and the tracking section; the steps
        // after this branch are shared.
        if (delete) {
            persistentCommandEnqueuer.deleteMessageById(account.getId(), mailId);
            trackerHelper.callTracker(account.getId(), MailTrackerSections.NOTIFICATION_CLICKED_DELETE);
        } else {
            persistentCommandEnqueuer.toggleUnread(account.getId(), mailId, false);
            trackerHelper.callTracker(account.getId(), MailTrackerSections.NOTIFICATION_CLICKED_MARK_AS_READ);
        }
        mailProviderClient.markMailAsNotified(mailId);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        int notificationId = intent.getIntExtra(EXTRA_REQUEST_CODE, -1);
        // Without a request code only the summary is refreshed, and the single notification stays.
        if (notificationId != -1) {
            notificationManager.cancel(MessageNotificationBuilder.NOTIFICATION_TAG, notificationId);
        }
        // The summary is given a pending intent for this service's dismiss action.
        messageNotificationManager.updateGroupSummaryNotificationIfEnabled(account, notificationManager,
                dismissIntent(account));
    }

    private void openMailList(Intent intent) {
        long accountId = intent.getLongExtra(EXTRA_MAIL_LIST_ACCOUNT_ID, -1L);
        Account account = prefs.getAccount(accountId);
        // If the account is not found, only the account bookkeeping is skipped; the badge reset,
        // cancel-all and activity start still happen.
        if (account != null) {
            account.setLastTimeUserEnteredAccount(System.currentTimeMillis());
            account.save(prefs, false);
            googleInboxAdLoader.preloadGoogleAds(accountId);
        }
        launcherBadge.resetShortcutBadgeCount();
        // Cancels every notification of the app, not only this account's.
        NotificationManagerCompat.from(this).cancelAll();

        // Copies the incoming intent so its extras, including the account id, reach HostActivity.
        // Component and action are replaced so the copy targets the activity instead of this
        // service.
        Intent activityIntent = new Intent(intent);
        activityIntent.setComponent(null);
        activityIntent.setAction(Intent.ACTION_MAIN);
        activityIntent.setClass(this, HostActivity.class);
        // NEW_TASK is required when starting an activity from a service context; CLEAR_TOP clears
        // any activities above an existing HostActivity in the task.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(activityIntent);
    }

    private void dismiss(Intent intent) {
        Account account = prefs.getAccount(intent.getStringExtra(EXTRA_ACCOUNT_UID));
        if (account == null) {
            return;
        }
        trackerHelper.callTracker(account.getId(), MailTrackerSections.NOTIFICATION_DISMISSED);
        // Mails seen in the notification count as seen: the summary starts again from now.
        account.setLastTimeUserEnteredAccount(System.currentTimeMillis());
        account.save(prefs, false);
        // Unlike openMailList, this path cancels no notifications.
        launcherBadge.resetShortcutBadgeCount();
    }

    private PendingIntent dismissIntent(Account account) {
        Intent intent = new Intent(this, MessageNotificationIntentHandlingService.class);
        intent.setAction(getPendingIntentActionDismissNotification(this));
        // The per-account data URI makes the intents of different accounts unequal under
        // Intent.filterEquals. So FLAG_UPDATE_CURRENT with request code 0 keeps one pending intent
        // per account instead of one shared by all.
        intent.setData(account.getContentUri());
        intent.putExtra(EXTRA_ACCOUNT_UID, account.getUuid());
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
