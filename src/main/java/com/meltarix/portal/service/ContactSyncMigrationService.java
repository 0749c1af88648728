/*
 * Runs a one-off pass over the stored mail accounts. For each account whose current system account
 * name differs from its login name, it removes a leftover system account named by the login name,
 * asks the account for its system account again, and turns automatic contact sync back on if it
 * was on before. onStartCommand posts a foreground notification first, then runs the work on its
 * own thread. Whether migrate succeeds or throws, the service always leaves the foreground and
 * stops itself.
 */
package com.meltarix.portal.service;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.mail.R;
import com.meltarix.portal.notifications.NotificationChannelManager;

import timber.log.Timber;

/**
 * Moves contact sync to the current system account names.
 *
 * <p>Since version 5.7 WEB.DE system accounts are named with the full address (a bare login name
 * gets "@web.de" appended, see {@link Account#getShallowAndroidAccount}). Accounts set up before
 * that still have a system account with the bare login name. For each of them the old system
 * account is removed, the new one created, and contact sync switched on again when it was on.
 * Runs once in the foreground, on a worker thread, and stops itself.
 */
public class ContactSyncMigrationService extends Service {

    private static final int NOTIFICATION_ID = 0x5a7;
    /**
     * Authority of the platform contacts provider, whose automatic sync flag is read and then
     * restored.
     */
    private static final String CONTACTS_AUTHORITY = "com.android.contacts";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service goes to the foreground before any work, as a service started through
        // startForegroundService must do soon after starting. The notification is low priority and
        // ongoing, so it stays up while the migration runs.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, NotificationChannelManager.MISC_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_sync_on)
                .setContentTitle(getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .build());
        // onStartCommand runs on the main thread, so the account work moves to a separate named
        // thread.
        new Thread(() -> {
            try {
                migrate();
            } catch (Exception exception) {
                Timber.e(exception, "Contact sync migration failed");
            } finally {
                stopForeground(true);
                // Passing startId keeps the service alive if a newer start request arrived after
                // this one.
                stopSelf(startId);
            }
        }, "ContactSyncMigration").start();
        // If the process is killed, the service is not restarted; the migration runs again only
        // when it is started again.
        return START_NOT_STICKY;
    }

    private void migrate() {
        Preferences preferences = ComponentProvider.getApplicationComponent().getPreferences();
        AccountManager accountManager = AccountManager.get(this);
        String accountType = getString(R.string.account_type);
        android.accounts.Account[] systemAccounts = accountManager.getAccountsByType(accountType);

        for (Account account : preferences.getAccounts()) {
            String loginName = account.getLoginName();
            if (loginName == null) {
                continue;
            }
            android.accounts.Account current = account.getShallowAndroidAccount(this);
            // If the current name equals the login name, the legacy account would be the live one,
            // and removing it would delete the account in use.
            if (current.name.equals(loginName)) {
                continue;
            }
            android.accounts.Account legacy = new android.accounts.Account(loginName, accountType);
            // Only a system account that really exists under the old name is migrated, so a run
            // after a successful migration makes no changes.
            if (!contains(systemAccounts, legacy)) {
                continue;
            }
            // Read before removal, because the sync setting belongs to the old account and is gone
            // once that account is removed.
            boolean contactSyncWasOn = ContentResolver.getSyncAutomatically(legacy, CONTACTS_AUTHORITY);
            Timber.i("Migrating system account of %s, contact sync on: %s", account, contactSyncWasOn);
            // removeAccountExplicitly exists only from API 22; older devices use the asynchronous
            // removeAccount and do not wait for its result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                accountManager.removeAccountExplicitly(legacy);
            } else {
                accountManager.removeAccount(legacy, null, null);
            }
            // Its result is not used; the call runs before initializeContactSync, which acts on
            // the account's system account.
            account.getAndroidAccount(this);
            if (contactSyncWasOn && account.canUseContactSync()) {
                account.initializeContactSync(this, true);
            }
        }
    }

    private static boolean contains(android.accounts.Account[] accounts, android.accounts.Account account) {
        for (android.accounts.Account candidate : accounts) {
            if (candidate.equals(account)) {
                return true;
            }
        }
        return false;
    }
}
