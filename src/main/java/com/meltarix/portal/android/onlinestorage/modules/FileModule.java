/*
 * Connects the online-storage feature to a host app through the ModuleApi contract: the host
 * constructs it, calls onCreate, and then asks it for push handling, settings, fragments,
 * account-event callbacks, an intent resolver, attention messages, login-wizard steps and an
 * in-app purchase config. onCreate sets up the ThreeTen time-zone data, the injection component
 * and the content URIs, and then fills the @Inject fields. Methods that use those fields or
 * hostApi therefore rely on onCreate having run first. Most start-up work is handed as one task to
 * rxCommandExecutor, and notification channels are created directly in onCreate. The hostApi
 * stored in onCreate is later read both by that start-up task and by the account-added callback.
 */
package com.meltarix.portal.android.onlinestorage.modules;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.Capability;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;
import com.meltarix.portal.android.lib.moduleintegrator.module.AccountEvents;
import com.meltarix.portal.android.lib.moduleintegrator.module.Fragments;
import com.meltarix.portal.android.lib.moduleintegrator.module.IAPConfig;
import com.meltarix.portal.android.lib.moduleintegrator.module.IntentResolver;
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback;
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardStep;
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleApi;
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleFragmentApi;
import com.meltarix.portal.android.lib.moduleintegrator.module.Push;
import com.meltarix.portal.android.lib.moduleintegrator.module.Settings;
import com.meltarix.portal.android.lib.moduleintegrator.module.model.AttentionMessage;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.attentionmessage.AttentionMessagesManager;
import com.meltarix.portal.android.onlinestorage.advertising.loginwizard.AutoUploadLoginWizardStep;
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.NavigationDrawerFragment;
import com.meltarix.portal.android.onlinestorage.fragment.navigation.SmartDriveFragment;
import com.meltarix.portal.android.onlinestorage.inapppurchase.CloudIapConfigProvider;
import com.meltarix.portal.android.onlinestorage.inapppurchase.ObfuscatedIapUserIdWorker;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract;
import com.meltarix.portal.android.onlinestorage.notifications.ModuleNotificationManager;
import com.meltarix.portal.android.onlinestorage.preferences.SettingsActivity;
import com.meltarix.portal.android.onlinestorage.preferences.help.FaqCocosWorker;
import com.meltarix.portal.android.onlinestorage.push.CloudPush;
import com.meltarix.portal.android.onlinestorage.push.PushMessageHandler;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper;
import com.meltarix.portal.android.onlinestorage.workers.AppSettingsCocosWorker;
import com.meltarix.portal.android.onlinestorage.workers.AutoUploadWorker;
import com.meltarix.portal.android.onlinestorage.workers.DownloadPclConfigWorker;
import com.meltarix.portal.android.onlinestorage.workers.GlideDiskCacheCleanUpWorker;
import com.meltarix.portal.android.onlinestorage.workers.UploadQueueRetryingWorker;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * FileModule Implements {@link ModuleApi}
 * This class implements all {@link ModuleApi} methods the host uses to integrate this module.
 */
public class FileModule implements ModuleApi {

    /**
     * The FCM type supported by this module.
     */
    public static final String CLOUD_STORAGE = "CLOUD_STORAGE";

    @Inject
    OnlineStorageAccountManager onlineStorageAccountManager;

    @Inject
    AutoUploadManager autoUploadManager;

    @Inject
    RxCommandExecutor rxCommandExecutor;

    @Inject
    ModuleNotificationManager moduleNotificationManager;

    @Inject
    PushMessageHandler pushMessageHandler;

    @Inject
    CloudPush cloudPush;

    @Inject
    AttentionMessagesManager attentionMessagesManager;

    @Inject
    Tracker tracker;

    @Inject
    SystemUpdateMigrator systemUpdateMigrator;

    @Inject
    CloudIapConfigProvider cloudIapConfigProvider;

    @Inject
    ObfuscatedIapUserIdWorker.Enqueuer obfuscatedIapUserIdWorkerEnqueuer;

    @Inject
    Android11PermissionsMigrator android11PermissionsMigrator;

    /**
     * Stored in onCreate and read later by the start-up task (instance ID removal) and by
     * onAccountAdded (Firebase initialization request).
     */
    private HostApi hostApi;

    /**
     * FileModule constructor
     *
     * @param isDebug whether the host is a debug build
     */
    public FileModule(boolean isDebug) {
        // The debug flag goes into static state at construction time, which the host performs
        // before it calls onCreate.
        HostBuildConfig.setIsDebug(isDebug);
    }

    @Override
    public void onCreate(Context context, HostApi hostApi, boolean canStart) {
        AndroidThreeTen.init(context);
        this.hostApi = hostApi;
        // Order matters here: the component is initialized with this module and hostApi before
        // inject(this) runs, and initAsyncComponents and createChannels both read injected fields,
        // so they must stay after the injection.
        ComponentProvider.init(context, this, hostApi);
        ComponentProvider.getApplicationComponent().inject(this);
        Contract.initBaseUris(context);

        // The start-up steps are given as one task to rxCommandExecutor instead of running
        // directly inside onCreate.
        initAsyncComponents(context);

        moduleNotificationManager.createChannels();
    }

    private void initAsyncComponents(Context context) {
        // Within the task, the steps run in the order written: system-update migration, then
        // transfer-queue cleanup, then worker scheduling, then push registration; if an early step
        // throws, the later steps in this task do not run.
        rxCommandExecutor.execute(() -> {
            systemUpdateMigrator.doMigrationIfSystemUpdateHappened();

            // Taken from the component rather than from an injected field, then reused for the
            // progress reset, the quota check and the transfer restart below.
            TransferQueueHelper transferQueueHelper = ComponentProvider.getApplicationComponent().getTransferQueueHelper();
            transferQueueHelper.clearProgressInQueue();
            autoUploadManager.pauseMediaBackupIfMissingPermissions();
            new AutoUploadWorker.Enqueuer(context).enqueue();

            scheduleConfigDownloadJobs(context);

            new GlideDiskCacheCleanUpWorker.Enqueuer(context).enqueue();

            // The retry worker is wanted only while auto-upload is enabled and no queue item has
            // failed for exceeded quota. For example, with auto-upload on but one quota-exceeded
            // failure, the condition is false and cancel() runs. In that case an explicit cancel
            // is issued, not just a skipped enqueue.
            if (autoUploadManager.isAutoUploadEnabled()
                    && !transferQueueHelper.hasQuotaExceededFailedItem()) {
                new UploadQueueRetryingWorker.Enqueuer(context).enqueue();
            } else {
                new UploadQueueRetryingWorker.Enqueuer(context).cancel();
            }
            // Transfer services are restarted only after the progress has been cleared and the
            // retry worker has been enqueued or cancelled.
            transferQueueHelper.kickTransferServices();

            // With push enabled, the instance ID token is fetched asynchronously and passed to
            // registerAccountsForPush from the success listener. With push disabled, the host is
            // asked to remove the instance ID instead.
            if (cloudPush.isPushEnabled()) {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(
                                iidResult -> cloudPush.registerAccountsForPush(iidResult.getToken())
                        );
            } else {
                hostApi.requestInstanceIdRemoval();
            }

            // Enqueued on every start-up, and enqueued again in onAccountAdded.
            obfuscatedIapUserIdWorkerEnqueuer.enqueue();
        });
    }

    /**
     * Each of the three config workers gets its Enqueuer built from the context that onCreate
     * passed in.
     */
    private void scheduleConfigDownloadJobs(Context context) {
        new AppSettingsCocosWorker.Enqueuer(context).enqueue();
        new DownloadPclConfigWorker.Enqueuer(context).enqueue();
        new FaqCocosWorker.Enqueuer(context).enqueue();
    }

    /**
     * Returns an {@link Push} object to the host.
     *
     * @return a {@link Push} object of OnlineStorage
     */
    @Override
    public Push getPush() {
        // A new anonymous Push is created on each call; it keeps no state of its own and delegates
        // to the injected cloudPush and pushMessageHandler.
        return new Push() {
            @Override
            public void registerPush(String token) {
                // A token that StringUtils.isEmpty rejects is only logged, so
                // registerAccountsForPush never sees it.
                if (!StringUtils.isEmpty(token)) {
                    Timber.d("New FCM token received from host: %s", token);
                    cloudPush.registerAccountsForPush(token);
                } else {
                    Timber.d("Empty FCM token received from host");
                }
            }

            @Override
            public void handlePushMessage(Intent intent) {
                Timber.d("Push received");
                pushMessageHandler.handlePushMessage(intent);
            }

            @Override
            public boolean isFCMRequired() {
                // FCM counts as required exactly when cloud push is enabled, which is the same
                // condition that decides registration versus instance ID removal at start-up.
                return cloudPush.isPushEnabled();
            }

            @Override
            public String getSupportedFCMType() {
                return CLOUD_STORAGE;
            }
        };
    }

    @Override
    public Settings getSettings() {
        // Settings is supplied as a lambda that builds an explicit Intent for SettingsActivity
        // from the caller's context.
        return context -> new Intent(context, SettingsActivity.class);
    }

    @Override
    public Fragments getFragments() {
        return new FileFragments();
    }

    @Override
    @SuppressLint("CheckResult")
    public AccountEvents getAccountEventsHandler() {
        return new AccountEvents() {
            @Override
            public void onAccountDeleted(HostAccount account) {
                // The host account's UUID is looked up locally; if the lookup returns null, the
                // account is ignored, including the local deletion.
                OnlineStorageAccount onlineStorageAccount = onlineStorageAccountManager.getAccount(new AccountId(account.getUuid()));
                if (onlineStorageAccount != null) {
                    // With push on, the unregister call runs on the io scheduler, and
                    // doOnTerminate runs onAccountDeleted after it either completes or errors, so
                    // a failed unregister still deletes the account and is only logged. With push
                    // off, the deletion happens at once on the calling thread.
                    if (cloudPush.isPushEnabled()) {
                        FirebaseInstanceId.getInstance().getInstanceId()
                                .addOnSuccessListener(
                                        iidResult ->
                                                Completable.fromAction(
                                                        () -> cloudPush.unregisterAccountFromPush(iidResult.getToken(), onlineStorageAccount)
                                                )
                                                        .subscribeOn(Schedulers.io())
                                                        .doOnTerminate(
                                                                () -> onlineStorageAccountManager.onAccountDeleted(account)
                                                        )
                                                        .subscribe(
                                                                () -> Timber.i("Unregistering FCM Token successful!"),
                                                                error -> Timber.w(error, "Unregistering FCM Token failed!")
                                                        )
                                );
                    } else {
                        onlineStorageAccountManager.onAccountDeleted(account);
                    }
                }
            }

            @Override
            public void onAccountAdded(HostAccount account) {
                onlineStorageAccountManager.onAccountAdded(account);

                if (cloudPush.isPushEnabled()) {
                    hostApi.requestFirebaseInitialization();
                }

                obfuscatedIapUserIdWorkerEnqueuer.enqueue();
            }

            @Override
            public void onTokenRefreshed(HostAccount account) {
                onlineStorageAccountManager.onTokenRefreshed(account);
            }

            @Override
            public void onAccountSelected(HostAccount account) {
                onlineStorageAccountManager.onAccountSelected(account);
            }
        };
    }

    @Override
    public IntentResolver getIntentResolver() {
        return new OnlineStorageIntentResolver();
    }

    @Override
    public AttentionMessage getAttentionMessage(HostAccount hostAccount) {
        // SPOTLIGHT_DIALOG_RESPONSE is tracked only when a message exists; a null result goes back
        // to the host unchanged.
        AttentionMessage attentionMessage = attentionMessagesManager.getAttentionMessage(hostAccount);
        if (attentionMessage != null) {
            tracker.callTracker(TrackerSection.SPOTLIGHT_DIALOG_RESPONSE);
        }
        return attentionMessage;
    }

    @Override
    public void onAttentionMessageDisplayed(int id) {
        attentionMessagesManager.onAttentionIndicatorDisplayed(id);
    }

    @Override
    public List<LoginWizardStep> getLoginWizardSteps(HostAccount hostAccount, LoginWizardHostCallback callback) {
        // Offers the auto-upload step only when no backup account is set yet and the host account
        // has the CLOUD capability. For example, if backup is already tied to another account, an
        // empty list is returned.
        if (onlineStorageAccountManager.getAutobackupAccountId() == null
                && hostAccount.getCapabilities().contains(Capability.CLOUD)) {
            return Collections.singletonList(new AutoUploadLoginWizardStep(hostAccount, callback));
        }
        return Collections.emptyList();
    }

    @Override
    public IAPConfig getIAPConfig() {
        return cloudIapConfigProvider.generateIapConfig();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onHostActivityCreated(AppCompatActivity activity) {
        // The permission migration runs on the calling thread with the activity. The auto-upload
        // start/stop then runs on the io scheduler, and its errors go to
        // CrashInfo.submitHandledCrash instead of propagating.
        android11PermissionsMigrator.fixMissingReadLocationPermissionInAndroid11Plus(activity);

        Completable.fromAction(() -> autoUploadManager.startOrStopAutoUpload(false))
                .subscribeOn(Schedulers.io())
                .subscribe(
                    () -> {},
                    CrashInfo::submitHandledCrash
                );
    }

    @Override
    public boolean isPushSupported() {
        return true;
    }

    @Override
    public boolean shouldModuleBeEnabled(Context context) {
        // Returns true without consulting the context.
        return true;
    }

    /**
     * Stateless, and a fresh instance is created on each getFragments call.
     */
    private static class FileFragments implements Fragments {

        @Override
        public Fragment getNavigationDrawerFragment(Bundle args) {
            // The drawer fragment receives the host's args, and the host finds it by the tag
            // returned just below.
            return NavigationDrawerFragment.newInstance(args);
        }

        @Override
        public String getNavigationDrawerFragmentTag() {
            return NavigationDrawerFragment.TAG;
        }

        @Override
        public ModuleFragmentApi getMainFragment(Bundle args) {
            return SmartDriveFragment.newInstance();
        }
    }
}
