/*
 * Turns incoming Firebase Cloud Messaging messages into mail refreshes, notifications or module
 * broadcasts, and handles token refreshes. onMessageReceived gives handleDozeMode the first
 * chance; only if it returns false does the type field route the message. A type of "MAIL" goes to
 * handlePushForMail, which looks up the account and refreshes one folder. Any other type is
 * wrapped in an Intent for the enabled modules. If no account or module takes the message, every
 * account is refreshed. onNewToken stores the token and re-registers all accounts when some
 * enabled module requires FCM, and otherwise asks the host API to remove the instance id.
 */
package com.meltarix.portal.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.core.restmail.RESTPushRegistrar;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.modules.ModulesAdapter;
import com.meltarix.portal.modules.di.MailHostApiComponentProvider;
import com.meltarix.portal.notifications.message.MessageNotificationBuilder;
import com.meltarix.portal.worker.RefreshFolderWorker;

import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Firebase notification service
 */
public class MailFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Keys and the one type value read from the message data map; the folder key's value must be a
     * decimal number, since it is passed to Long.parseLong.
     */
    protected static final String EXTRA_FOLDER_URI = "folderId";
    protected static final String EXTRA_CLIENTID = "clientId";
    protected static final String EXTRA_TYPE = "type";
    protected static final String TYPE_MAIL = "MAIL";
    public static final String FIREBASE_URN_PREFIX = "urn:fcm:";

    @Inject
    MailApplication application;

    @Inject
    FolderProviderClient folderProviderClient;
    @Inject
    MailRefresherProvider mailRefresherProvider;
    @Inject
    PushProblemTracker pushProblemTracker;
    @Inject
    Preferences preferences;
    @Inject
    MessageNotificationBuilder messageNotificationBuilder;

    /**
     * Default constructor.
     */
    public MailFirebaseMessagingService() {
        // Injection runs in the constructor, so every @Inject field is set before Android can call
        // onMessageReceived or onNewToken; the application component must already exist when the
        // service is created.
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        // A message whose data map is empty is ignored entirely: no doze handling, no refresh, no
        // broadcast.
        final Map<String, String> data = message.getData();

        // Check if message contains a data payload.
        if (data.size() > 0) {
            Timber.d("Message data payload: %s", data);
            // In idle mode a matched mail push is handled only by the deferred worker, so it does
            // not also trigger an immediate refresh here.
            if (!handleDozeMode(data)) {
                if (isPushForMail(data.get(EXTRA_TYPE))) {
                    handlePushForMail(data);
                } else {
                    handlePushForOthers(data);
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {

        Timber.d("Refreshed token: %s", token);
        // Empty tokens are neither stored nor removed.
        if (!StringUtils.isEmpty(token)) {

            if (isTokenNeeded()) {
                FirebasePushPreferences prefs = new FirebasePushPreferences();
                prefs.storePushToken(token);
                RESTPushRegistrar pushRegistrar = new RESTPushRegistrar();
                Account[] accounts = preferences.getAccounts();
                for (Account account : accounts) {
                    // Each account's registered flag is reset before registerCloudMessaging runs,
                    // so that call starts with every account marked unregistered under the new
                    // token.
                    pushRegistrar.setRegisteredForPush(account, false);
                }
                pushRegistrar.registerCloudMessaging(true);
            } else {
                Timber.w("No token needed, but we got one. Delete it again");
                // Reached when no enabled module reports isFCMRequired.
                MailHostApiComponentProvider.getMailHostApiComponent().getHostApi().requestInstanceIdRemoval();
            }
        }
    }

    /**
     * @return true if a module needs the firebase token.
     */
    private boolean isTokenNeeded() {
        boolean returnValue = false;

        Iterable<ModulesAdapter> enabledModules = ComponentProvider.getApplicationComponent().getMailApplication()
                .getModulesManager().getOrderedEnabledModules();

        for (ModulesAdapter module : enabledModules) {
            // Logical OR over all enabled modules: a single module needing FCM makes the result
            // true, and an empty module list leaves it false.
            returnValue |= module.isFCMRequired();
        }
        return returnValue;
    }

    /**
     * Passes a push message that is not meant for mail to the other modules.
     *
     * @param data pushmessage holds data for other modules
     */
    private void handlePushForOthers(Map<String, String> data) {
        // Each data entry is copied as a string extra onto an Intent with action "Push".
        Intent intent = new Intent("Push");
        Bundle b = new Bundle();

        for (Map.Entry<String, String> entry : data.entrySet()) {
            b.putString(entry.getKey(), entry.getValue());
        }

        intent.putExtras(b);

        boolean anyModuleNotified = application.getModulesManager().passPushMessageToAllModules(intent);

        // When no module accepts the message, the code falls back to refreshing all accounts, the
        // same as an unmatched mail push.
        if (!anyModuleNotified) {
            Timber.e("FCM message type could not be found. Just refreshing all accounts as fallback.");
            checkMailsForEnabledAccounts();
        }
    }

    private void handlePushForMail(Map<String, String> data) {
        // Mail messages missing either key are dropped without the fallback refresh.
        if (data.containsKey(EXTRA_FOLDER_URI) && data.containsKey(EXTRA_CLIENTID)) {

            String folderUri = data.get(EXTRA_FOLDER_URI);
            String clientId = data.get(EXTRA_CLIENTID);

            Timber.d("Received message from GCM for Account (" + clientId + ") ");

            Account account = getAccountFromParsedUUID(clientId);
            if (account != null) {
                long accountId = account.getId();
                // For an account with push turned off the message is ignored, and
                // pushProblemTracker is not informed either.
                if (account.isUsingPush()) {
                    handlePushFolderUpdate(folderUri, accountId);
                    pushProblemTracker.pushReceived(folderUri);
                }
            } else {
                Timber.e("GCM message could not be matched to an account. Just refreshing all accounts as fallback.");
                checkMailsForEnabledAccounts();
            }
        }
    }

    private boolean isPushForMail(String type) {
        return TYPE_MAIL.equals(type);
    }

    protected Account getAccountFromParsedUUID(String clientId) {
        return preferences.getAccount(clientId);
    }

    protected void handlePushFolderUpdate(String path, final long accountId) {
        // A non-numeric folder value makes parseLong throw NumberFormatException before any
        // refresh starts.
        long folderId = Long.parseLong(path);
        MailFolder folder = folderProviderClient.getMailFolder(accountId, folderId);

        if (folder != null) {
            refreshFolderInMailBox(accountId, folder.getId());
        } else {
            Timber.w("Matching folder not found, updating everything");
            // -300 stands for no particular folder
            refreshFolderInMailBox(accountId, -300L);
        }
    }

    protected void refreshFolderInMailBox(long accountId, long folderId) {
        // Each call asks the provider for a refresher for this account and folder and starts it at
        // once.
        mailRefresherProvider.getRefresher(accountId, folderId, 7, true, false).refresh();
    }

    protected void checkMailsForEnabledAccounts() {
        // -100 stands for all accounts, -300 for no particular folder
        refreshFolderInMailBox(-100L, -300L);
    }

    private boolean handleDozeMode(Map<String, String> data) {

        // All four conditions must hold; a non-mail message or a device that is not idle always
        // returns false.
        if (getPowerManager().isDeviceIdleMode()
                && isPushForMail(data.get(EXTRA_TYPE))
                && data.containsKey(EXTRA_CLIENTID)
                && data.containsKey(EXTRA_FOLDER_URI)) {

            Account account = getAccountFromParsedUUID(data.get(EXTRA_CLIENTID));
            // If mail notifications are off for the account, the method returns false and the push
            // is handled normally.
            if (account != null && account.getNotificationSetting().isMailNotificationEnabled()) {
                // The notification is shown before the folder lookup, so when the folder is
                // missing the user sees it and the message still falls through to normal handling,
                // which then refreshes with no particular folder.
                messageNotificationBuilder.showDozeNotification(this, account);
                MailFolder folder = folderProviderClient.getMailFolder(account.getId(), Long.parseLong(data.get(EXTRA_FOLDER_URI)));
                if (folder != null) {
                    // The refresh is deferred to RefreshFolderWorker instead of running here;
                    // returning true stops onMessageReceived from routing the message further.
                    new RefreshFolderWorker.Enqueuer(getApplicationContext()).enqueue(account.getId(), folder.getId());
                    return true;
                }
            }
        }

        return false;
    }

    protected PowerManager getPowerManager() {
        return (PowerManager) getSystemService(POWER_SERVICE);
    }

}
