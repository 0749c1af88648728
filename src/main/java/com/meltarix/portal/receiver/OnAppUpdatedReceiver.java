/*
 * Runs maintenance after the app package has been replaced. onReceive injects dependencies if
 * needed, and acts only on the MY_PACKAGE_REPLACED action. It starts push re-setup on a separate
 * thread, then runs a fixed sequence of steps: PGP key reimport, body cache deletion, forced
 * config update, version-gated contact sync migration, removal of an old push preference file,
 * notification date repair, a notification, etag reset, wizard reset, permission reload, poll
 * interval fix and outbox sync scheduling. Five steps store a flag in their own SharedPreferences
 * file and skip their work once that flag is present; the rest run on every update.
 */
package com.meltarix.portal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meltarix.android.pgp.db.PGPProviderClient;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.ads.ApplicationHelper;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.versionhistory.AppVersionHistory;
import com.meltarix.portal.helper.versionhistory.PrefsAppVersionHistoryFactory;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import com.meltarix.portal.service.ContactSyncMigrationService;
import com.meltarix.portal.service.ServiceStarter;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.worker.SmartInboxPermissionsReloadWorker;

import java.io.File;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

public class OnAppUpdatedReceiver extends BroadcastReceiver {
    /**
     * Each PREF_ constant names a separate SharedPreferences file, and the keys below are looked
     * up inside them. KEY is used in two different files, so its value in one does not affect the
     * other.
     */
    private final static String PREF_FIX_FALLBACK_POLL_TIME_FOR_PUSH = "com.meltarix.android.fix_fallback_poll_time";
    private final static String PREF_RESET_BOARDING_WIZARD = "com.meltarix.android.reset_on_boarding_wizard";
    private final static String PREF_RESET_MAIL_BODIES = "com.meltarix.android.reset_mail_bodies";
    private final static String PREF_RESET_FOLDERS_ETAG = "com.meltarix.android.reset_folders_etag";
    private final static String PREF_PGP_DB_CORRUPTED = "com.meltarix.android.pgp.db.corrupted";

    private final static String FIXED_POLL_FALLBACK_TIMES = "fix_poll_fallback_time";
    private final static String FIXED_ACCOUNT_NAMES = "5.7";

    private final static String RESET_DONE_6_14 = "reset_done_6.14";
    private final static String RESET_DONE_6_16 = "reset_done_6.16";
    private final static String RESET_DONE_6_7 = "reset_done_6.7";

    private final static String KEY =  "patch_applied";
    /**
     * These are patch levels compared with the int stored under KEY. A stored value at or above
     * the level marks the step as done.
     */
    private final static int RESET_MAIL_BODIES = 1;
    private final static int IS_ENCRYPTED_CALCULATED_WRONG = 1;

    @Inject
    ConfigUpdater configUpdater;
    @Inject
    Context context;
    @Inject
    Tracker tracker;
    @Inject
    Preferences preferences;
    @Inject
    OnboardingWizardConfigSharedPrefWrapper onboardingWizardConfig;
    @Inject
    PlayStoreAvailabilityHelper playStoreAvailabilityHelper;
    @Inject
    OutboxSyncWorker.Enqueuer outboxSyncWorkerEnqueuer;
    @Inject
    MailProviderClient mailProviderClient;
    @Inject
    RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor;

    /**
     * Created anew in each onReceive and read only by migrateAndroidAccounts, so it must be set
     * before that method runs.
     */
    protected ApplicationHelper applicationHelper;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // mailProviderClient acts as the marker for finished injection, so a receiver whose fields
        // were already set is not injected again.
        if (mailProviderClient == null) {
            ComponentProvider.getApplicationComponent().inject(this);
        }
        applicationHelper = new ApplicationHelper();

        if ("android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {
            Timber.d("App updated, restarting push and migrate to ui db, if necessary");

            // Push setup runs on its own thread and may overlap the steps below, which all run on
            // the thread that called onReceive.
            new Thread(this::restartPusher).start();

            final AppVersionHistory appVersionHistoryInfo = new PrefsAppVersionHistoryFactory()
                    .appVersionHistoryInfo(context);
            reimportPgpKeys();
            cleanMailBodies();
            updateConfig();
            migrateAndroidAccounts(context, appVersionHistoryInfo);
            cleanUpGCMPushArtifacts();
            fixLastNotifiedDate();
            playStoreAvailabilityHelper.showPlayStoreRequiredNotification();
            resetFoldersEtag();
            resetSmartInboxOnboardinWizard();
            updateSmartInboxPermissions();
            setDefaultPollInterval();
            scheduleOutboxSyncToTriggerMigration();
        }
    }

    private void updateSmartInboxPermissions() {
        for (final Account account : preferences.getAccounts()) {
            new SmartInboxPermissionsReloadWorker.Enqueuer(context.getApplicationContext()).enqueue(account.getId());
        }
    }

    protected void setDefaultPollInterval() {
        Timber.v("setDefaultPollInterval()");

        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREF_FIX_FALLBACK_POLL_TIME_FOR_PUSH, Context.MODE_PRIVATE);

        // The flag is written after the loop even when Play services were unavailable, so later
        // updates never apply the 180-minute interval once this check has run.
        if (!sharedPreferences.contains(FIXED_POLL_FALLBACK_TIMES)) {
            for (final Account account : preferences.getAccounts()) {
                if (playStoreAvailabilityHelper.isGooglePlayServiceAvailable()) {
                    Timber.v("Set poll interval to 3 hours for account %s", account);
                    account.setAutomaticCheckIntervalMinutes(180);
                    account.save(preferences, false);
                }
            }

            sharedPreferences.edit().putBoolean(FIXED_POLL_FALLBACK_TIMES, true).apply();
        }
    }

    private void resetSmartInboxOnboardinWizard() {
        Timber.v("resetSmartInboxOnboardinWizard()");
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREF_RESET_BOARDING_WIZARD, Context.MODE_PRIVATE);

        if (!sharedPreferences.contains(RESET_DONE_6_14)) {
            Timber.v("resetSmartInboxOnboardinWizard() - onboardingWizardConfig.resetShownCount()");
            onboardingWizardConfig.resetShownCount();
            sharedPreferences.edit().putBoolean(RESET_DONE_6_14, true).apply();
        }
    }

    private void resetFoldersEtag() {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREF_RESET_FOLDERS_ETAG, Context.MODE_PRIVATE);

        // Writing the 6.16 marker also removes the older 6.7 key from the same file. A device that
        // already has the 6.16 marker skips the etag reset on every later update.
        if (!sharedPreferences.contains(RESET_DONE_6_16)) {
            for (final Account account : preferences.getAccounts()) {
                account.setFoldersEtag(null);
                account.save(preferences, false);
            }

            sharedPreferences.edit().remove(RESET_DONE_6_7).putBoolean(RESET_DONE_6_16, true).apply();
        }
    }

    private void fixLastNotifiedDate() {
        for (final Account account : preferences.getAccounts()) {
            final long lastNotifiedDate = account.getLastNotifiedInternalDate();
            // Only dates later than the current time are corrected. The wrong value goes to the
            // tracker first, then the date is reset to 0.
            if (lastNotifiedDate > System.currentTimeMillis()) {
                tracker.callTracker(account.getId(), MailTrackerSections.FIX_LAST_NOTIFIED_DATE_FROM_FUTURE, "wrongdate=" + lastNotifiedDate);
                account.setLastNotifiedInternalDate(0L);
                account.save(preferences, true);
            }
        }
    }

    private void cleanUpGCMPushArtifacts() {
        // The parent of the files directory is the app data directory, where shared_prefs sits
        // beside files. The result of delete is only logged, so a file that survives is tried
        // again on the next update.
        final String pathToGCMPrefFile =
                context.getFilesDir().getParent() + "/shared_prefs/GCMSharedPrefs.xml";
        final File gcmSharedPrefs = new File(pathToGCMPrefFile);
        if (gcmSharedPrefs.exists()) {
            Timber.d("Clean up old GCM push prefs; pref file deleted - %s", gcmSharedPrefs.delete());
        }
    }

    protected void updateConfig() {
        Timber.d("Force an update of our config.");
        configUpdater.updateConfig(true);
    }

    private void cleanMailBodies() {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREF_RESET_MAIL_BODIES, Context.MODE_PRIVATE);

        // A missing key reads as 0, which is below RESET_MAIL_BODIES of 1. The first time this
        // runs, it therefore deletes the bodies directory.
        int patch = sharedPreferences.getInt(KEY, 0);

        File dir = context.getFilesDir();
        if (patch < RESET_MAIL_BODIES) {
            Timber.v("cleanMailBodies");
            try {
                // The level is stored only after deleteDirectory returns. If it throws, the
                // exception is logged and dropped, and deletion is tried again on the next update.
                FileUtils.deleteDirectory(new File(dir, "bodies"));
                sharedPreferences.edit().putInt(KEY, RESET_MAIL_BODIES).apply();
            } catch (Exception e) {
                Timber.v(e, "exception is ignored on purpose");
            }
        }
    }

    private void restartPusher() {
        Timber.v("restartPusher");
        if (preferences.getAccounts().length > 0) {
            for (final Account account : preferences.getAccounts()) {
                if (account.isUsingPush()) {
                    Timber.v("restartPusher for account %s", account.getName());
                    restNonPersistedCommandsExecutor.setupPushing(account, true);
                }
            }
        }
    }

    private void reimportPgpKeys() {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREF_PGP_DB_CORRUPTED, Context.MODE_PRIVATE);

        int patch = sharedPreferences.getInt(KEY, 0);

        // Uses the same 0-versus-1 check as cleanMailBodies, but in the PGP file. The level is
        // written on the worker thread only after reimportKeys returns, so if the process ends
        // first, the reimport runs again on the next update.
        if (patch < IS_ENCRYPTED_CALCULATED_WRONG) {
            new Thread(() -> {
                PGPProviderClient.reimportKeys(context);
                sharedPreferences.edit().putInt(KEY, IS_ENCRYPTED_CALCULATED_WRONG).apply();
            }).start();
        }
    }

    private void scheduleOutboxSyncToTriggerMigration() {
        Timber.v("migrateMailDbOutbox");

        final Account[] accounts = preferences.getAccounts();
        for (Account account : accounts) {
            // No flag guards this loop, so one outbox sync job per account is enqueued on every
            // update.
            outboxSyncWorkerEnqueuer.enqueue(account.getId());
        }
    }

    protected void migrateAndroidAccounts(Context context, AppVersionHistory appVersionHistoryInfo) {
        Timber.i("migrateAndroidAccounts - previous version:" + appVersionHistoryInfo
                .previousVersion() + "current version: " + appVersionHistoryInfo.currentVersion());
        // Compares the stored previous version code with the code applicationHelper derives from
        // the version string constant. Only a lower previous version starts the migration service,
        // which is started in the foreground.
        if (appVersionHistoryInfo.previousVersion() < applicationHelper
                .generateVersionCodeInt(FIXED_ACCOUNT_NAMES)) {
            Timber.i("Condition met, migrating contact sync");
            Intent mailAccountsServiceIntent = new Intent(context, ContactSyncMigrationService.class);
            ServiceStarter.startServiceAsForeground(context, mailAccountsServiceIntent);
        }
    }

}
